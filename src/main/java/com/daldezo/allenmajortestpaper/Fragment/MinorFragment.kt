/*
 * Lists minor test papers in a RecyclerView and routes the user to open, download or reconnect.
 * onActivityCreated wires the adapter, blocks until MinorPaperViewModel.fetchPapers has run on the
 * IO dispatcher, then observes its paper list: a non-empty list hides the progress bar and fills
 * the adapter, while an empty list while offline leads to the no-connection screen. A tapped paper
 * reaches onPaperSelected through PaperSelectionListener, which stores its details in the
 * activity-scoped InfoViewModel before navigating. The back button only exits the app when pressed
 * twice within two seconds.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldezo.allenmajortestpaper.HomeActivity
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.Model.MinorPaperList
import com.daldezo.allenmajortestpaper.a.MinorPaperAdapter
import com.daldezo.allenmajortestpaper.a.PaperSelectionListener
import com.daldezo.allenmajortestpaper.network.NetworkChecker
import com.daldezo.allenmajortestpaper.viewmodel.InfoViewModel
import com.daldezo.allenmajortestpaper.viewmodel.MinorPaperViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File

class MinorFragment : Fragment(), PaperSelectionListener {
    private lateinit var progressBar: ProgressBar
    /**
     * Created in onActivityCreated and created again in onPaperSelected before each use there.
     */
    private lateinit var onlineCheck : NetworkChecker
    private lateinit var minorPaperViewModel: MinorPaperViewModel
    /**
     * Taken from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity that request it.
     */
    private lateinit var infoViewModel : InfoViewModel


    /**
     * Runs after onCreateView, so requireView() already returns the inflated fragment_minor
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        activity.supportActionBar?.show()
        progressBar = requireView().findViewById(R.id.minorProgressBar)
        onlineCheck = NetworkChecker()

        // Starts with an empty list; rows only appear once the observer passes a non-empty one.
        val adapter = MinorPaperAdapter(requireContext(), ArrayList<MinorPaperList>(), this)
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        minorPaperViewModel = ViewModelProvider(this).get(MinorPaperViewModel::class.java)

        // runBlocking waits for its launched child, so fetchPapers has returned before the
        // observer is registered.
        runBlocking {
            launch(Dispatchers.IO) {
                minorPaperViewModel.fetchPapers()
            }
        }


        // The observer is tied to the fragment view's lifecycle, so it stops with the view that it
        // updates.
        minorPaperViewModel.getPapers().observe(viewLifecycleOwner, object : Observer<List<MinorPaperList>> {
            override fun onChanged(minorPaper: List<MinorPaperList>) {
                // An empty list while online does nothing, so the progress bar stays visible.
                if(!minorPaper.isEmpty()){
                    progressBar.visibility = View.INVISIBLE
                    // The cast requires the LiveData to hold an ArrayList; any other List type
                    // throws ClassCastException.
                    adapter.setPapers(minorPaper as ArrayList<MinorPaperList>)
                }else{
                    if(!onlineCheck.isOnline(requireContext())){
                      this@MinorFragment.findNavController().navigate(R.id.action_minorFragment_to_noConnFragment)

                    }


                }
            }
        })
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            private var backPressedTime: Long = 0
            private var exitToast: Toast? = null

            override fun handleOnBackPressed() {
                // For example, a press at 10000 ms records that time; a second press at 11500 ms
                // passes (12000 > 11500) and exits, while one at 12500 ms shows the toast again
                // and restarts the window.
                if (backPressedTime + 2000 > System.currentTimeMillis()) {
                    // Cancelled so the exit prompt does not stay on screen after the app closes.
                    exitToast?.cancel()
                    (this@MinorFragment.activity as HomeActivity).exitApp()
                } else {
                    exitToast = Toast.makeText(requireContext(), "Press back again to Exit", Toast.LENGTH_SHORT)
                    exitToast?.show()
                    backPressedTime = System.currentTimeMillis()
                }
            }
        }
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        this.activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

    }


    override fun onPaperSelected(paperId : Int, p_url : String , a_url : String, isMajor : Int) {
        val folder: File? = (activity as AppCompatActivity).getExternalFilesDir("ABC")
        // Paper 42 maps to "42p.nomedia" in the app's external "ABC" folder.
        val file_name = "${paperId}p.nomedia"
        val pdfFile = File(folder, file_name).absoluteFile
        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        infoViewModel.setPaperInfo(paperId, p_url, a_url, isMajor)
        // The paper details and download type are set before navigating, so they are already in
        // place when the next screen reads the shared model.
        infoViewModel.setDownloadType(0)
        // A local copy skips the connectivity check entirely.
        if(pdfFile.exists() == true ) {
            findNavController().navigate(R.id.action_minorFragment_to_paperFragment)
        }else{
            onlineCheck = NetworkChecker()
            if (onlineCheck.isOnline(requireContext()) == true) {
                findNavController().navigate(R.id.action_minorFragment_to_downloadFragment)
            }else{
                Toast.makeText(requireContext(), "No Internet Connection Available.", Toast.LENGTH_LONG).show()
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_minor, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

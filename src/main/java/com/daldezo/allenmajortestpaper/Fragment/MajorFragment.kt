/*
 * Shows a list of papers, fetched through a fragment-scoped view model, in a RecyclerView, and
 * routes a tapped paper either to the reader or to a download screen. onActivityCreated wires the
 * list to an adapter that starts empty and starts the fetch. It observes the paper list, which
 * fills the adapter or sends the user to a no-connection screen. The same method also shows a
 * rating dialog and installs a double-press back handler. The adapter calls back into
 * onPaperSelected, which stores the paper's details in an activity-scoped view model before
 * navigating, so the next screen shares them.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daldezo.allenmajortestpaper.HomeActivity
import com.daldezo.allenmajortestpaper.Model.MajorPaperList
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.a.MajorPaperAdapter
import com.daldezo.allenmajortestpaper.a.PaperSelectionListener
import com.daldezo.allenmajortestpaper.network.NetworkChecker
import com.daldezo.allenmajortestpaper.viewmodel.InfoViewModel
import com.daldezo.allenmajortestpaper.viewmodel.MajorPaperViewModel
import com.codemybrainsout.ratingdialog.RatingDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class MajorFragment : Fragment(), PaperSelectionListener{

    private lateinit var majorPaperViewModel: MajorPaperViewModel
    private lateinit var progressBar: ProgressBar
    private lateinit var onlineCheck: NetworkChecker
    /**
     * Assigned only in onPaperSelected and scoped to the activity rather than this fragment, so
     * the destination screen can obtain the same instance.
     */
    private lateinit var infoViewModel: InfoViewModel


    /**
     * Both result callbacks relabel the positive button as submit and hide the negative one. A
     * rating that clears the threshold of 5 gets a button that opens the store page; any lower
     * rating gets a thank-you toast instead.
     */
    private fun showRatingDialog(){
        val dialog =  RatingDialog.Builder(requireContext())
            .session(20)
            .threshold(5f)
            .title("How was your experience with us?")
            .titleTextColor(R.color.black)
            .positiveButtonText("Not Now")
            .negativeButtonText("Never")
            .positiveButtonTextColor(R.color.green)
            .negativeButtonTextColor(R.color.red)
            .formTitle("Submit Feedback")
            .formHint("Tell us where we can improve")
            .formSubmitText("Submit")
            .formCancelText("Cancel")
            .ratingBarColor(R.color.colorPrimaryDark)
            .ratingBarBackgroundColor(R.color.grey_500)
            .playstoreUrl("https://play.google.com/store/apps/details?id=com.daldezo.allenmajortestpaper")
            .onThresholdCleared { ratingDialog: RatingDialog, rating: Float, thresholdCleared: Boolean ->
                ratingDialog.positiveButtonTextView.setText(R.string.submit)
                ratingDialog.negativeButtonTextView.visibility = (View.INVISIBLE)
                ratingDialog.positiveButtonTextView
                    .setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.daldezo.allenmajortestpaper"))
                        startActivity(intent)
                        ratingDialog.dismiss()
                    }
            }
            .onThresholdFailed { ratingDialog: RatingDialog, rating: Float, thresholdCleared: Boolean ->
                ratingDialog.positiveButtonTextView.setText(R.string.submit)
                ratingDialog.negativeButtonTextView.visibility = (View.INVISIBLE)
                ratingDialog.positiveButtonTextView
                    .setOnClickListener {
                        Toast.makeText(requireContext(),"Thank You for Rating:)", Toast.LENGTH_LONG).show()
                        ratingDialog.dismiss()
                    }
            }
            .build()

        dialog.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.show()

        // requireView works here because onCreateView has already inflated the layout by the time
        // this callback runs.
        progressBar = requireView().findViewById(R.id.majorProgressBar)
        onlineCheck = NetworkChecker()
        // The list starts empty, and the adapter gets its rows later through setPapers in the
        // observer.
        val fileList = ArrayList<MajorPaperList>()
        val adapter = MajorPaperAdapter(requireContext(), fileList, this)
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        majorPaperViewModel = ViewModelProvider(this).get(MajorPaperViewModel::class.java)
        // runBlocking returns only after the launched IO job finishes, so the calling thread waits
        // for fetchPapers before the observer is registered.
        runBlocking {
            launch(Dispatchers.IO){
                majorPaperViewModel.fetchPapers()
            }
        }
        // Observed with the view as owner, so this observer ends with the view that it updates.
        majorPaperViewModel.papers.observe(viewLifecycleOwner, Observer {
            // An empty list keeps the spinner showing. It navigates away only when the device is
            // also offline; empty and online leaves the screen unchanged.
            if(it.isNotEmpty()){
                progressBar.visibility = (View.INVISIBLE)
                // The cast assumes the view model emits an ArrayList, and any other List type
                // would throw here.
                adapter.setPapers(it as ArrayList<MajorPaperList>)
            }else{
                if(!onlineCheck.isOnline(requireContext())){
                    findNavController().navigate(R.id.action_majorFragment_to_noConnFragment)
                }
            }
        })

        // Called on every onActivityCreated, and the session count passed to the builder decides
        // whether it actually appears.
        showRatingDialog()

        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true){
            // Starting at 0 means the first press always takes the toast branch. Presses at 10000
            // ms and 11500 ms exit because 12000 > 11500, while a second press at 12500 only
            // re-shows the toast and resets the time.
            private var lastBackPressTime: Long = 0

            private var toast: Toast? = null

            // Exits only when back is pressed twice within two seconds
            override fun handleOnBackPressed() {
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    // Clears the hint toast so it does not linger after exit.
                    toast?.cancel()
                    ((requireActivity() as HomeActivity)).exitApp()
                } else {
                    toast = Toast.makeText(requireContext(), "Press back again to Exit", Toast.LENGTH_SHORT)
                    toast?.show()
                    lastBackPressTime = System.currentTimeMillis()
                }
            }

        })
    }
    /**
     * The cached file is named from paperId inside the app's external folder "ABC", so paperId 7
     * is looked up as "7p.nomedia".
     */
    override fun onPaperSelected(
        paperId: Int,
        p_url: String,
        a_url: String,
        isMajor: Int
    ) {
        val folder = ( activity as AppCompatActivity).getExternalFilesDir("ABC")
        val file = File(folder, "${paperId}p.nomedia").absoluteFile
        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        // The paper details and download type are stored before either navigation, so whichever
        // screen opens next can read them.
        infoViewModel.setPaperInfo(paperId, p_url, a_url, isMajor)
        infoViewModel.setDownloadType(0)
        // A cached file for this paper skips the network check entirely, so a paper once
        // downloaded opens offline.
        if(file.exists()) {
            findNavController().navigate(R.id.action_majorFragment_to_paperFragment)
        }
        else{
            // A fresh checker is created on each tap, replacing the one made in onActivityCreated.
            onlineCheck = NetworkChecker()
            if(!onlineCheck.isOnline(requireContext())){
                Toast.makeText(requireContext(),"No Internet Connection Available.", Toast.LENGTH_LONG).show()
            }else {
                findNavController().navigate(R.id.action_majorFragment_to_downloadFragment)
            }
        }
    }

    /**
     * Inflates the layout without attaching it to the container. Its views are looked up later in
     * onActivityCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?)
    = inflater.inflate(R.layout.fragment_major, container,false)

    /**
     * Only delegates to super. The observer and back callback need no manual removal because both
     * are bound to viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}

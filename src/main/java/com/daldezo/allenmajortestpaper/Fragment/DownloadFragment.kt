/*
 * Downloads the selected paper or its answer file into the app's external "ABC" folder, shows
 * progress, and navigates on when the download finishes. The pageType from the activity-scoped
 * InfoViewModel picks the source: 1 uses details entry 2 and suffix "a", and 0 uses entry 1 and
 * suffix "p". Those two values feed a DownloadViewModelFactory, and the resulting
 * DownloadViewModel's downloadState drives two observers: one for percentages and one for the
 * FAILED value. Observers are nested, so each pageType change registers a new details observer,
 * and each details change registers new downloadState observers.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.repository.PaperRepository
import com.daldezo.allenmajortestpaper.viewmodel.DownloadViewModel
import com.daldezo.allenmajortestpaper.viewmodel.DownloadViewModelFactory
import com.daldezo.allenmajortestpaper.viewmodel.InfoViewModel
import java.io.File

class DownloadFragment :Fragment() {

    private lateinit var infoViewModel: InfoViewModel
    private lateinit var downloadViewModelFactory: DownloadViewModelFactory
    /**
     * lateinit and assigned only in the pageType 0 or 1 branches below, before downloadState is
     * observed.
     */
    private lateinit var downloadViewModel: DownloadViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_horizontal)
        // A determinate bar with max 100, so downloadState values are shown directly as
        // percentages.
        progressBar.max = 100
        progressBar.isIndeterminate= false
        val repository= PaperRepository()
        // Activity scope lets this fragment read the pageType and paper details set elsewhere in
        // the same activity.
        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        infoViewModel.pageType.observe(viewLifecycleOwner, object : Observer<Int>{
            override fun onChanged(pageType: Int) {
                infoViewModel.getPaperDetails().observe(viewLifecycleOwner, object : Observer<ArrayList<String>>{
                    override fun onChanged(strings: ArrayList<String>) {
                        // Answer case: details entry 0 names the file with suffix "a", and entry 2
                        // goes to the factory with that file. Example: "x" gives "xa.nomedia", the
                        // same file AnswerFragment opens.
                        if ( pageType == 1){
                            val solutionPath = ( activity as AppCompatActivity).getExternalFilesDir("ABC")
                            val solutionFilePath = File(solutionPath, strings[0] + "a" + ".nomedia").absoluteFile
                            downloadViewModelFactory = DownloadViewModelFactory(
                                strings[2], solutionFilePath)
                            // The provider is scoped to this fragment, and ViewModelProvider.get
                            // returns an existing instance of the class if there is one. A later
                            // call with a new factory therefore keeps the first DownloadViewModel
                            // and ignores the new arguments.
                            downloadViewModel = ViewModelProvider(this@DownloadFragment,downloadViewModelFactory).get(
                                DownloadViewModel::class.java)
                        }
                        if ( pageType == 0){
                            val path = ( activity as AppCompatActivity).getExternalFilesDir("ABC")
                            // Paper case: suffix "p" and details entry 1. Example: entry 0 "x"
                            // gives "xp.nomedia".
                            val filepath = File(path, strings[0] + "p" + ".nomedia").absoluteFile
                            downloadViewModelFactory = DownloadViewModelFactory(
                                strings[1], filepath)
                            downloadViewModel = ViewModelProvider(this@DownloadFragment,downloadViewModelFactory).get(
                                DownloadViewModel::class.java)
                        }

                        downloadViewModel.downloadState.observe(viewLifecycleOwner, object: Observer<Int> {
                            override fun onChanged(t: Int?) {
                                // 404 is no percentage; the error observer below handles it.
                                if (t == DownloadViewModel.FAILED) return
                                val progressBar = requireView().findViewById<ProgressBar>(R.id.progress_horizontal)
                                // The value feeds both the bar and the label; for example, 42 sets
                                // the bar to 42 and the text to "Downloaded 42 %".
                                progressBar.progress = t as Int
                                val progressText = requireView().findViewById<TextView>(R.id.txtProgressPercent)
                                progressText.text = "Downloaded $t %"
                                // Only exactly 100 navigates onward: answers go to answerFragment
                                // and papers go to paperFragment.
                                if (t==100){


                                    if (pageType == 1){
                                        this@DownloadFragment.findNavController().navigate(R.id.action_downloadFragment_to_answerFragment)

                                    }
                                    if (pageType == 0){
                                        this@DownloadFragment.findNavController().navigate(R.id.action_downloadFragment_to_paperFragment)

                                    }

                                }
                            }

                        })
                        // The progress observer skips the 404 value, which only this one handles.
                        downloadViewModel.downloadState.observe(viewLifecycleOwner, object: Observer<Int?>{
                            override fun onChanged(t: Int?) {
                                if (t!= null){
                                    // Ordinary percentages pass through untouched; only FAILED
                                    // triggers the toast and navigation.
                                    if (t==DownloadViewModel.FAILED){
                                        Toast.makeText(requireContext(), "Something Went Wrong, Try Again..",Toast.LENGTH_LONG).show()
                                        // Re-reads pageType through a new observer instead of
                                        // using the captured value. LiveData delivers its current
                                        // value to a newly active observer, so the navigation
                                        // below runs at once.
                                        infoViewModel.pageType.observe(viewLifecycleOwner, object: Observer<Int?>{
                                            override fun onChanged(type: Int?) {
                                                if (type!= null ){
                                                    // A failed answer download returns to the paper
                                                    // screen.
                                                    if (type==1){
                                                        this@DownloadFragment.findNavController().navigate(R.id.action_downloadFragment_to_paperFragment)
                                                    }
                                                    if ( type==0){
                                                        // For a failed paper download, details entry 3
                                                        // parsed as an integer picks the screen: 0 goes to
                                                        // minorFragment and any other number goes to
                                                        // majorFragment. A non-numeric entry makes toInt
                                                        // throw NumberFormatException.
                                                        if (strings[3].toInt() ==0){
                                                            this@DownloadFragment.findNavController().navigate(R.id.action_downloadFragment_to_minorFragment)
                                                        }
                                                        else{
                                                            this@DownloadFragment.findNavController().navigate(R.id.action_downloadFragment_to_majorFragment)
                                                        }
                                                    }
                                                }
                                            }

                                        })

                                    }

                                }

                            }

                        })
                    }



                })

            }

        })



    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; the views are looked up later in onActivityCreated through
        // requireView.
        return inflater.inflate(R.layout.fragment_download,container,false)

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a locally stored answer PDF for the paper chosen in the activity-scoped InfoViewModel.
 * Once paper details arrive, it builds a file name from the first entry in the app's external
 * "ABC" folder and loads it into the PDFView, or shows a toast if the file is absent. A load error
 * deletes that file and navigates to the paper screen.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.viewmodel.InfoViewModel
import java.io.File

class AnswerFragment:Fragment() , OnErrorListener {

    private lateinit var infoViewModel: InfoViewModel
    /**
     * Set by the details observer and read again in onError; onError can only fire after a load
     * started from that observer, so it is set by then.
     */
    private lateinit var fileNames: ArrayList<String>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same InfoViewModel instance that DownloadFragment
        // gets from the same activity.
        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        infoViewModel.getPaperDetails().observe(viewLifecycleOwner , object : Observer<ArrayList<String>>{
            override fun onChanged(strings: ArrayList<String>) {
                fileNames = strings

                val path = ( activity as AppCompatActivity).getExternalFilesDir("ABC")
                // Example: a first entry of "x" gives "x" + "a" + ".nomedia" = "xa.nomedia" inside
                // the "ABC" folder.
                val filepath = File(path, fileNames[0] + "a" + ".nomedia").absoluteFile

                if (filepath.exists()){
                    val pdfView = requireView().findViewById<PDFView>(R.id.pdfView)
                    pdfView.fromFile(filepath)
                        .onError(this@AnswerFragment)
                        .load()
                }
                else{
                    Toast.makeText(context, "Something Wrong Happened..", Toast.LENGTH_LONG).show()

                }
            }



        })
    }

    override fun onError(t: Throwable?) {
        val path = ( activity as AppCompatActivity).getExternalFilesDir("ABC")
        val filepath = File(path, fileNames[0] + "a" + ".nomedia").absoluteFile
        if (filepath.exists()){
            // Deleting the unreadable file means the next visit finds it missing rather than
            // failing on the same file again.
            filepath.delete()
            Toast.makeText(context, "Something Wrong Happened..Try Again.", Toast.LENGTH_LONG).show()
        }
        // Navigation happens whether or not the file still existed.
        findNavController().navigate(R.id.action_answerFragment_to_paperFragment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides the activity's action bar; nothing in this class shows it again.
        val toolbar = (activity as AppCompatActivity).supportActionBar
        toolbar?.hide()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_answer,container,false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

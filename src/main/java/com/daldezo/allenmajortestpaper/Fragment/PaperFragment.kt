/*
 * Shows a question-paper PDF stored in app-specific external storage, with an adaptive banner ad
 * and a preloaded interstitial ad. An activity-scoped InfoViewModel supplies a list of paper
 * details. Its first entry names the files on disk, and each new list reloads the PDF at the last
 * remembered page. The button shows the interstitial if one is ready, then opens the answer
 * destination when that file exists, or starts a download when online. PDF load errors delete the
 * paper file and navigate back to a list chosen by the fourth detail. View lookups go through
 * findCachedView, whose cache is emptied in onDestroyView.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.network.NetworkChecker
import com.daldezo.allenmajortestpaper.viewmodel.InfoViewModel
import java.io.File

class PaperFragment : Fragment(), OnPageChangeListener, OnErrorListener {
    /**
     * Updated by onPageChanged and passed as defaultPage, so a reload from a new LiveData emission
     * reopens at the page last viewed rather than page 0.
     */
    private var currentPage = 0
    private lateinit var infoViewModel : InfoViewModel
    private lateinit var adView : AdView
    private lateinit var onlineCheck: NetworkChecker
    /**
     * Starts empty and is replaced by every emission. Index 0 builds the file names, and index 3
     * picks the destination after a PDF error.
     */
    private var paperDetails = arrayListOf<String>()
    /**
     * Null until the asynchronous load succeeds, and reset to null once shown, so each loaded ad
     * is displayed at most once.
     */
    private var interstitialAd: InterstitialAd? = null



    /**
     * Converts the container's pixel width to dp for the adaptive banner, falling back to the full
     * display width when the container has not been measured yet. It relies on findCachedView, so
     * the fragment's view must already exist.
     */
    private fun computeAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = this.activity?.windowManager?.defaultDisplay
        val outMetrics = DisplayMetrics()
        display?.getMetrics(outMetrics)

        val density = outMetrics.density

        val adViewContainer : FrameLayout = findCachedView(R.id.adViewContainer) as FrameLayout
        var adWidthPixels = adViewContainer.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        // For example, a 1080 px width at density 2.75 gives 392 dp; toInt truncates any fraction.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
    }

    /**
     * Runs after onViewCreated, so the ad container can already be found through the view cache
     * when the banner is attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val appCompatActivity = requireActivity() as AppCompatActivity
        appCompatActivity.supportActionBar?.hide()

         adView = AdView(requireContext())
        adView.adUnitId = resources.getString(R.string.banner)
        adView.setAdSize(computeAdSize())

        val adViewContainer = findCachedView(R.id.adViewContainer) as FrameLayout
        adViewContainer.addView(adView)
        adView.loadAd(AdRequest.Builder().build())

        // Built separately from the banner's request and used only for the interstitial load
        // below.
        val adRequest = AdRequest.Builder().build()

        // Loading finishes asynchronously, so interstitialAd stays null until onAdLoaded runs, which
        // also attaches its callback, and remains null if loading fails.
        InterstitialAd.load(requireContext(),resources.getString(R.string.interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    interstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Cleared as soon as the ad appears, so the button does not try to
                            // show the same ad again.
                            interstitialAd = null
                        }

                    }
                }
            })

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_paper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
        val sharedPreference = activity?.getSharedPreferences("prefs", Context.MODE_PRIVATE)

        // Bound to viewLifecycleOwner, so emissions stop when the view is destroyed and resume for
        // a recreated view.
        infoViewModel.getPaperDetails().observe(viewLifecycleOwner, object : Observer<ArrayList<String>> {
            override fun onChanged(paperDetailsList: ArrayList<String>) {
                paperDetails = paperDetailsList
                // With a first entry of 12, this resolves to 12p.nomedia inside the ABC folder of
                // the app's external files directory.
                val file = File(
                    requireActivity().getExternalFilesDir("ABC"),
                    "${paperDetails[0]}p.nomedia"
                ).absoluteFile
                if (file.exists()) {
                    val paper : PDFView = findCachedView(R.id.pdfView) as PDFView

                    paper.fromFile(file)
                        .defaultPage(currentPage)
                        .onPageChange(this@PaperFragment)
                        .onError(this@PaperFragment)
                        .load()


                } else {
                    // If the file is missing, the viewer is left empty and only this message
                    // appears.
                    Toast.makeText(
                        requireContext(),
                        "Something Wrong Happened...Go Back and Try Again",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        })

        // Defaults to true when the key was never written; showFirstStartAlert stores false, so
        // the dialog appears once until the preferences are cleared.
        val firstStart = sharedPreference!!.getBoolean("firstStart", true)
        firstStart.let {
            if (it) {
                showFirstStartAlert()
            }
        }

        //add listener for view button click
        val button: Button = findCachedView(R.id.button) as Button
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // show does not block, so the navigation below proceeds at the same time as the ad
                // is displayed.
                if(interstitialAd!=null){
                    interstitialAd?.show(requireActivity())
                }


                // Same naming scheme as the paper file, with suffix a instead of p.
                val answerFile = File(
                    requireActivity().getExternalFilesDir("ABC"),
                    "${paperDetails[0]}a.nomedia"
                ).absoluteFile
                if(answerFile.exists()){
                    findNavController().navigate(R.id.action_paperFragment_to_answerFragment)
                }else{
                    // Without the answer file, the user is sent to the download destination only
                    // when a connection is reported. Download type 1 is set on the shared view
                    // model before navigating.
                    onlineCheck = NetworkChecker()
                    if (onlineCheck.isOnline(requireContext())){
                        infoViewModel = ViewModelProvider(requireActivity()).get(InfoViewModel::class.java)
                        infoViewModel.setDownloadType(1)
                        findNavController().navigate(R.id.action_paperFragment_to_downloadFragment)

                    }else{
                        Toast.makeText(requireContext(),"No Internet Connection Available.",Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }


    /**
     * Used for the single positive button; it only closes the dialog.
     */
    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()

        }
    }


    //create a dialog which provide instruction to user about the application;
    private fun showFirstStartAlert() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle("IMPORTANT!")
        dialogBuilder.setMessage(resources.getString(R.string.paperAlert))
        dialogBuilder.setPositiveButton("Okay", DismissClickListener())
        val alert = dialogBuilder.create()
        alert.show()

        // The flag is written as soon as the dialog is shown, not when Okay is pressed, so leaving
        // the screen without pressing Okay still suppresses it next time.
        val sharedPref = activity?.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val myEdit = sharedPref?.edit()
        myEdit?.putBoolean("firstStart", false)
        myEdit?.apply()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Called by the PDF viewer for every page change; page is zero-based, matching what
        // defaultPage expects.
        currentPage = page
    }

    override fun onError(t: Throwable) {
        val file = File(
            requireActivity().getExternalFilesDir("ABC"),
            "${paperDetails[0]}p.nomedia"
        ).absoluteFile
        // Removing the unreadable file means the paper file no longer exists on the next visit.
        if (file.exists()) {
            file.delete()
            Toast.makeText(
                requireContext(),
                "Something Wrong Happened, Try Again...",
                Toast.LENGTH_LONG
            )
                .show()

        }
        when {
            paperDetails.isNotEmpty() -> {
                findNavController().navigate(
                    when (paperDetails[3].toInt()) {
                        0 -> {
                            R.id.action_paperFragment_to_minorFragment
                        }
                        else -> {
                            R.id.action_paperFragment_to_majorFragment
                        }
                    }
                )
            }
            else -> {
                // With no details received, the major list is the fallback.
                findNavController().navigate(R.id.action_paperFragment_to_majorFragment)
            }
        }

    }

    /**
     * Created on first lookup and keyed by view id. Emptied when the view hierarchy is destroyed,
     * so views from an old layout are not returned for a new one.
     */
    private var viewCache: HashMap<Int,View?>? = null

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Returns null before onCreateView has produced a view. A null lookup result is cached but
     * retried on the next call, because only non-null entries are reused.
     */
    fun findCachedView(id:Int):View?{
        if(viewCache==null){
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}

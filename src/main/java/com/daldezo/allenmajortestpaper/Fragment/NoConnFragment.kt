/*
 * Shows a no-connection screen with the action bar hidden and a toast on arrival. The retry button
 * checks connectivity again: when online it navigates to the major paper list, and otherwise it
 * repeats the toast. A single back press exits the app through HomeActivity.
 */
package com.daldezo.allenmajortestpaper.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.daldezo.allenmajortestpaper.HomeActivity
import com.daldezo.allenmajortestpaper.R
import com.daldezo.allenmajortestpaper.network.NetworkChecker

class NoConnFragment : Fragment() {
    private lateinit var onlineCheck : NetworkChecker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        Toast.makeText(requireContext(), "No Internet Connection Found", Toast.LENGTH_LONG).show()
        onlineCheck = NetworkChecker()
        requireView().findViewById<Button>(R.id.retryButton).setOnClickListener(object: View.OnClickListener{
            override fun onClick(it: View?) {
                if (onlineCheck.isOnline(requireContext()) == true){
                    // The retry leads to majorFragment whichever screen opened this one, including
                    // MinorFragment.
                    this@NoConnFragment.findNavController().navigate(R.id.action_noConnFragment_to_majorFragment)
                }else{
                    Toast.makeText(requireContext(), "No Internet Connection Found", Toast.LENGTH_LONG).show()
                }
            }

        })

        // Exits on the first press, with none of MinorFragment's two-second confirmation.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {


            override fun handleOnBackPressed() {

                    (activity as HomeActivity).exitApp()
            }
        }
        // Tied to viewLifecycleOwner, so it stops intercepting back presses once this view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)

    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity as AppCompatActivity
        // MinorFragment shows the action bar again in its own onActivityCreated.
        activity.supportActionBar?.hide()

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_noconnection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

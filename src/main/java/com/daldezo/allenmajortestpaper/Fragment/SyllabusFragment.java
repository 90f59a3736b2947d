/*
 * Lists six syllabus entries in a RecyclerView and sends back presses to the major fragment.
 * onCreateView inflates fragment_syllabus, and onViewCreated builds the list, wraps it in a
 * SyllabusAdapter and attaches it to the RecyclerView found through findCachedView.
 * onActivityCreated then registers the back handler. findCachedView fills viewCache lazily from
 * getView(), and onDestroyView clears it so the next view tree starts with an empty cache. The
 * back callback is bound to the view lifecycle owner, so it is removed when the view is destroyed.
 */
package com.daldezo.allenmajortestpaper.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldezo.allenmajortestpaper.Model.Syllabus;
import com.daldezo.allenmajortestpaper.R;
import com.daldezo.allenmajortestpaper.a.SyllabusAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class SyllabusFragment extends Fragment {
    /**
     * Maps view ids to views found in the current view tree. It is cleared in onDestroyView, so views from a
     * destroyed tree are not reused.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Holds the adapter from the latest onViewCreated; each new view gets a new adapter over a
     * freshly built list.
     */
    private SyllabusAdapter syllabusAdapter;

    /**
     * This runs after onViewCreated, so getViewLifecycleOwner() has a view to report; that call
     * throws IllegalStateException when getView() is null.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both locals are assigned inside the if condition; || short-circuits, so the dispatcher
        // is looked up only once activity is known to be non-null.
        ComponentActivity activity;
        OnBackPressedDispatcher dispatcher;

        // If either getActivity() or getOnBackPressedDispatcher() is null, the method returns without registering a handler, and back
        // presses get the default behaviour.
        if ((activity = this.getActivity()) == null || (dispatcher = activity.getOnBackPressedDispatcher()) == null) {
            return;
        }

        // Back press returns to the major fragment
        dispatcher.addCallback(this.getViewLifecycleOwner(), new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // The callback was created enabled, so it takes each back press while the view
                // lives and navigates by the graph action instead of the default back handling.
                NavHostFragment.findNavController(SyllabusFragment.this).navigate(R.id.action_syllabusFragment_to_majorFragment);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vG, Bundle bundle) {
      // attachToRoot is false because the fragment manager adds the returned view to vG itself.
      return inflater.inflate(R.layout.fragment_syllabus, vG, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Each Syllabus gets a title followed by its physics, chemistry and biology text in that
        // argument order, and the embedded \n characters split the text into lines.
        ArrayList<Syllabus> arrayList = new ArrayList<>();
        arrayList.add(new Syllabus("Syllabus 1",
                "Physics:\nBasic Mathematics used in physics & Vectors, Units, Dimensions and Measurements, Kinematics, Laws of Motion\nand Friction.\n",
                "Chemistry: \nSome basic concepts of Chemistry,\nAtomic Structure, Chemical Equilibrium, Ionic Equilibrium,\nThermodynamics & Chemical Energetics, Redox reactions,\nBehaviour of Gases\n",
                "Biology: \nDiversity in the Living World : (i) The living world\n(ii) Biological Classification (iii) Plant Kingdom\nStructural Organisation in Plants :\n(i) Morphology of Flowering plants\n(ii) Anatomy of Flowering Plants\n"));

        arrayList.add(new Syllabus("Syllabus 2",
                "Physics: \nWork, Energy & Power, Circular Motion, Collisions and\nCentre of Mass, Rotational Motion, Gravitation, Properties of matter and Fluid Mechanics.\n",
                "Chemistry: \nPeriodic Table\nChemical Bonding\ns-Block Elements Hydrogen & It’s Compounds\n",
                "Biology: \nStructure and Functions : (i) Cell : The Unit of Life\n(ii) Biomolecules(iii) Cell cycle and Cell Division\nPlant Physiology : (i) Transport in Plants (ii) Mineral Nutrition\n(iii) Photosynthesis in Higher Plants (iv) Respiration in Plants\n(v) Plant Growth and Development, Enzyme\n"));

        arrayList.add(new Syllabus("Syllabus 3",
                "Physics:  \nThermal Physics (Thermal Expansion, Calorimetry, Heat\nTransfer, KTG & Thermodynamics), Oscillations (SHM, Damped and Forced Oscillations & Resonance), Wave Motion\nand Doppler's Effect.\n",
                "Chemistry: \nClassification & Nomenclature, Isomerism, Reaction Mechanism-I, Reaction Mechanism-II, Hydrocarbons,\nEnvironmental Chemistry and Qualitative and Quantitative\nAnalysis of Organic Compounds\n",
                "Biology: \nHuman Physiology : (i) Digestion and Absorption (ii)\nBreathing and Exchange of Gases (iii) Body Fluids and\ncirculation (iv) Excretory Products and their Elimination (v)\nLocomotion and Movement (vi) Neural Control and\nCoordination, Eye & Ear\n(vii) Chemical Coordination and Integration (viii) Animal\nKingdom, Cockroach, Earthworm, Frog\n(ix) Structural Organisation in Animal (Animal tissue)\n"));

        arrayList.add(new Syllabus("Syllabus 4",
                "Physics:  \nElectrostatics, Capacitor, Current electricity and Heating\nEffects of Current .\n",
                "Chemistry: \nSolid State\nChemical kinetics\nSolutions\nElectrochemistry\nSurface chemistry\n",
                "Biology: \nReproduction : (i) Reproduction in Organisms (ii) Sexual\nReproduction in Flowering Plants (iii) Human Reproduction\n(iv) Reproductive Health Origin and Evolution\n"));

        arrayList.add(new Syllabus("Syllabus 5",
                "Physics:  \nMagnetic effect of current and Magnetism, Electromagnetic\nInduction, Alternating current, EM Waves.\n",
                "Chemistry: \nP-block elements (group 13 to 18)\nd & f-block elements\nCoordination Compounds Metallurgy\n",
                "Biology: \nGenetics & Biotechnology(i) Principles of inheritance and\nVariation (ii) Molecular basis of inheritance\nBiology in Human Welfare : (iv) Microbes in Human Welfare\n (v) Biotechnology : Principles and Processes\n(vi) Biotechnology and its Applications (vii)Domestication of\nPlant (Plant Breeding)"));

        arrayList.add(new Syllabus("Syllabus 6",
                "Physics: \nRay optics and optical Instruments, Wave optics, Modern\nPhysics, Semiconductor and Digital Electronics.\n",
                "Chemistry: \nHalogen derivatives, Oxygen containing organic compounds, Nitrogen containing organic compounds, Biomolecules,\npolymers and chemistry in everyday life\n",
                "Biology: \nBiology in Human Welfare :\n(i) Human Health and Disease (ii) DOA\nEcology :\n(i) Organisms and Populations (ii) Ecosystem\n(iii) Biodiversity and Conservation (iv) Environmental Issues"));

        // requireContext() throws rather than returning null when the fragment is detached.
        Context context = this.requireContext();
        this.syllabusAdapter = new SyllabusAdapter(arrayList, context);
        // The cast assumes the layout defines this id as a RecyclerView. If getView() is null, the
        // lookup returns null and the next line throws.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
        // LinearLayoutManager defaults to a vertical list, so the six entries stack from top to
        // bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setAdapter(this.syllabusAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Empties the map but keeps it, so findCachedView reuses the same HashMap for the next view;
     * null means no lookup has happened yet.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Looks up a view by id in the fragment's view, caching the result
    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A missing key and a stored null both count as a miss, so a failed lookup is tried again.
        // Example: the first findCachedView(R.id.recyclerView) reads null, searches getView() and
        // stores the result, and the second call returns the stored view.
        if (view == null) {
            View itemView = this.getView();
            if (itemView == null) {
                // With no view, before onCreateView returns or after onDestroyView, nothing is
                // cached and null is returned.
                return null;
            }
            view = itemView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}

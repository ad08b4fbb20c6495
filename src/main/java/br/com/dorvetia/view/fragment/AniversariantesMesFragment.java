/*
 * Lists the players whose birthday falls in the month passed in the fragment arguments, for the
 * pelada currently held by PeladaSingleton. onViewCreated styles the list and attaches an empty
 * view, then onActivityCreated loads the players through PeladeiroModel and sets the adapter.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.AniversariantesAdapter;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;

import java.util.List;

/**
 * Responsável por mostar a lista de aniversariantes de acordo com o mês
 */
public class AniversariantesMesFragment extends ListFragment {

    /**
     * Argument key for the month number, from 1 to 12, written by the hosting pager.
     */
    public static final String MES = "MES";
    
    /**
     * Kept public and empty because Fragment.instantiate and the system create this fragment by
     * reflection.
     */
    public AniversariantesMesFragment() {
        
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Needs arguments: getArguments() is null when no bundle was set, and a bundle lacking the
        // key yields month 0.
        int mes = getArguments().getInt(MES);
        
        PeladeiroModel peladeiroModel = new PeladeiroModel(getActivity());
        List<Peladeiro> peladeiros = peladeiroModel.getAniversariantes(
            PeladaSingleton.getInstance().getPeladaId(getActivity()), mes);
        
        setListAdapter(new AniversariantesAdapter(peladeiros));
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.color.divider));
        getListView().setDividerHeight(1);
        
        // Inflated without a parent and added to the list's parent by hand, because setEmptyView
        // only toggles the visibility of a view that is already in the hierarchy.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_layout, null);
        ((ViewGroup) getListView().getParent()).addView(emptyView);
        getListView().setEmptyView(emptyView);
    }
}

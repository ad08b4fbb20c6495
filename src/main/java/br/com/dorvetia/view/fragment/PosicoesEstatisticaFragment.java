/*
 * Shows per-position statistics for the current pelada in a list. The adapter also receives the
 * pelada's total number of players along with the figures. The list is filled once, when the view
 * is created.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.adapter.EstatisticaPosicaoAdapter;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PeladeiroModel;

public class PosicoesEstatisticaFragment extends Fragment {

    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Without a container there is nowhere to attach the layout, so no view is created.
        if (container == null) {
            return null;
        }

        view = inflater.inflate(R.layout.posicoes_estatistica_layout, container, false);

        initListView(view);

        return view;
    }

    private void initListView(View view) {
        mListView = view.findViewById(android.R.id.list);
        // Shows R.id.emptyView in place of the list when the adapter has no rows.
        mListView.setEmptyView(view.findViewById(R.id.emptyView));

        updateList();
    }

    private void updateList() {

        int totalPeladeiro = new PeladeiroModel(getActivity()).getTotalPeladeiros(PeladaSingleton.getInstance().getPeladaId(getActivity()));

        mListView.setAdapter(new EstatisticaPosicaoAdapter(new PeladeiroModel(getActivity()).getEstatisticaPosicoes(PeladaSingleton.getInstance()
                .getPeladaId(getActivity())), totalPeladeiro));
    }
}

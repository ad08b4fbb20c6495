/*
 * Shows a pelada's statistics screen: total goals, yellow cards and red cards, plus highlight
 * cards naming the player who leads in matches played, wins, losses, draws and substitutions.
 * onCreateView reads the pelada id, binds every view, creates the PeladeiroModel, fills the three
 * totals, and then calls the five show methods. Each show method asks the model for players sorted
 * by one counter and reads only the first one. It fills its card only when that player's count is
 * above zero, so otherwise the inflated layout stays as it is. The id, the model and the bound
 * views must all be set before any show method runs.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;

public class TotaisEstatisticasFragment extends Fragment {

    /**
     * Read once in onCreateView and passed as the key to every model query in this fragment.
     */
    private int peladaId;

    private TextView mTotalGol;

    private TextView mTotalCartaoAmarelo;

    private TextView mTotalCartaoVermelho;

    private TextView mJogadorVitoria;

    private TextView mJogadorDerrota;

    private TextView mJogadorEmpate;

    private TextView mJogadorSubstituicao;

    private TextView mJogadorMaisJogou;

    private TextView mQtdVitorias;

    private TextView mQtdDerrotas;

    private TextView mQtdEmpates;

    private TextView mQtdSubstituicoes;

    private TextView mQtdJogos;

    private ImageView mFotoVenceu;

    private ImageView mFotoPerdeu;

    private ImageView mFotoEmpatou;

    private ImageView mFotoSusbtituicao;

    private ImageView mFotoMaisJogou;

    /**
     * Created in onCreateView after the views are bound and before the totals and show methods,
     * which all query through it.
     */
    private PeladeiroModel model;

    public TotaisEstatisticasFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container there is nowhere to attach the layout, so nothing is bound or queried
        // and no view is returned.
        if (container == null) {
            return null;
        }

        // Must be read before any model call, since every total and ranking is filtered by this
        // id.
        peladaId = PeladaSingleton.getInstance().getPeladaId(getActivity());

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.totais_estatisticas_layout, container, false);

        mTotalGol = view.findViewById(R.id.tvGols);
        mTotalCartaoAmarelo = view.findViewById(R.id.tvCartaoAmarelo);
        mTotalCartaoVermelho = view.findViewById(R.id.tvCartaoVermelho);

        mJogadorVitoria = view.findViewById(R.id.tvJogadorVitoria);
        mJogadorDerrota = view.findViewById(R.id.tvJogadorDerrota);
        mJogadorEmpate = view.findViewById(R.id.tvJogadorEmpate);
        mJogadorSubstituicao = view.findViewById(R.id.tvJogadorSubstituido);
        mJogadorMaisJogou = view.findViewById(R.id.tvJogadorMaisJogou);

        mQtdVitorias = view.findViewById(R.id.btQtdVitorias);
        mQtdDerrotas = view.findViewById(R.id.btQtdDerrota);
        mQtdEmpates = view.findViewById(R.id.btQtdEmpate);
        mQtdSubstituicoes = view.findViewById(R.id.btQtdSubstituido);
        mQtdJogos = view.findViewById(R.id.btQtdJogos);

        mFotoVenceu = view.findViewById(R.id.imgFotoVitoria);
        mFotoPerdeu = view.findViewById(R.id.imgFotoDerrota);
        mFotoEmpatou = view.findViewById(R.id.imgFotoEmpate);
        mFotoSusbtituicao = view.findViewById(R.id.imgFotoSubstituicao);
        mFotoMaisJogou = view.findViewById(R.id.imgFotoMaisJogou);

        // Built with the activity as context; every call below depends on it being non-null.
        model = new PeladeiroModel(getActivity());

        // String.valueOf makes the count text, so setText shows the number instead of reading it
        // as a resource id.
        mTotalGol.setText(String.valueOf(model.getTotalGols(peladaId)));
        mTotalCartaoAmarelo.setText(String.valueOf(model.getTotalCartoesAmarelo(peladaId)));
        mTotalCartaoVermelho.setText(String.valueOf(model.getTotalCartoesVermelho(peladaId)));

        setFonts(view);

        // The five calls are independent, and each writes only to its own name, count and photo
        // views.
        showMaisJogou();
        showVitorias();
        showDerrotas();
        showEmpates();
        showSubstituicoes();

        return view;
    }

    /**
     * Applies the main font to the five card title labels only; the value and name views keep
     * their layout fonts.
     */
    private void setFonts(View view) {

        TextView tvJogadorDerrotaTitle = view.findViewById(R.id.tvJogadorDerrotaTitle);
        Fonts.setMain(getActivity(), tvJogadorDerrotaTitle);

        TextView tvJogadorEmpateTitle = view.findViewById(R.id.tvJogadorEmpateTitle);
        Fonts.setMain(getActivity(), tvJogadorEmpateTitle);

        TextView tvJogadorMaisJogouTitle = view.findViewById(R.id.tvJogadorMaisJogouTitle);
        Fonts.setMain(getActivity(), tvJogadorMaisJogouTitle);

        TextView tvJogadorSubstituidoTitle = view.findViewById(R.id.tvJogadorSubstituidoTitle);
        Fonts.setMain(getActivity(), tvJogadorSubstituidoTitle);

        TextView tvJogadorVitoriaTitle = view.findViewById(R.id.tvJogadorVitoriaTitle);
        Fonts.setMain(getActivity(), tvJogadorVitoriaTitle);
    }

    /**
     * Fills the most-matches card. For example, if the top player has 12 matches, the card gets
     * that player's name, "12 " plus the partidas string, and their photo.
     */
    private void showMaisJogou() {

        List<Peladeiro> result = null;

        try {
            // The clause sorts by match count, highest first, and limits the result to one row, so
            // index 0 is the leader; among tied players, the query decides which one comes first.
            result = model.pesquisarPeladeirosOrderBy(peladaId, "qtd_partida DESC LIMIT 1");

            // An empty list, or a leader with zero matches, leaves the card as inflated; this
            // guards against showing a player with 0 partidas.
            if (result.size() > 0) {
                if (result.get(0).getQtdPartida() > 0) {

                    mJogadorMaisJogou.setText(result.get(0).getNome());
                    mQtdJogos.setText(String.valueOf(result.get(0).getQtdPartida()) + " " + getString(R.string.partidas));

                    // Passes the stored photo path, the no-user drawable and the photo width and
                    // height from integer resources; the result goes straight into the card's
                    // ImageView.
                    mFotoMaisJogou.setImageBitmap(Utilitarios.getBitmapFromPath(result.get(0).getCaminhoFoto(),
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_user),
                            getResources().getInteger(R.integer.foto_peladeiro_width),
                            getResources().getInteger(R.integer.foto_peladeiro_height)));
                }
            }
        } catch (InvalidIdException e) {
            // An InvalidIdException only prints its stack trace, and the card keeps its inflated
            // content.
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showMaisJogou, ranked by qtd_vitoria and shown with the vitorias string; a
     * zero win count leaves the card empty.
     */
    private void showVitorias() {
        List<Peladeiro> result = null;

        try {
            result = model.pesquisarPeladeirosOrderBy(peladaId, "qtd_vitoria DESC LIMIT 1");

            if (result.size() > 0) {
                if (result.get(0).getQtdVitoria() > 0) {

                    mJogadorVitoria.setText(result.get(0).getNome());
                    mQtdVitorias.setText(String.valueOf(result.get(0).getQtdVitoria()) + " " + getString(R.string.vitorias));

                    mFotoVenceu.setImageBitmap(Utilitarios.getBitmapFromPath(result.get(0).getCaminhoFoto(),
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_user),
                            getResources().getInteger(R.integer.foto_peladeiro_width),
                            getResources().getInteger(R.integer.foto_peladeiro_height)));
                }
            }
        } catch (InvalidIdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, ranked by qtd_derrota and labelled with the derrotas string.
     */
    private void showDerrotas() {
        List<Peladeiro> result = null;

        try {
            result = model.pesquisarPeladeirosOrderBy(peladaId, "qtd_derrota DESC LIMIT 1");

            if (result.size() > 0) {
                if (result.get(0).getQtdDerrota() > 0) {

                    mJogadorDerrota.setText(result.get(0).getNome());
                    mQtdDerrotas.setText(String.valueOf(result.get(0).getQtdDerrota()) + " " + getString(R.string.derrotas));

                    mFotoPerdeu.setImageBitmap(Utilitarios.getBitmapFromPath(result.get(0).getCaminhoFoto(),
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_user),
                            getResources().getInteger(R.integer.foto_peladeiro_width),
                            getResources().getInteger(R.integer.foto_peladeiro_height)));
                }
            }
        } catch (InvalidIdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, ranked by qtd_empate and labelled with the empates string.
     */
    private void showEmpates() {
        List<Peladeiro> result = null;

        try {
            result = model.pesquisarPeladeirosOrderBy(peladaId, "qtd_empate DESC LIMIT 1");

            if (result.size() > 0) {
                if (result.get(0).getQtdEmpate() > 0) {

                    mJogadorEmpate.setText(result.get(0).getNome());
                    mQtdEmpates.setText(String.valueOf(result.get(0).getQtdEmpate()) + " " + getString(R.string.empates));

                    mFotoEmpatou.setImageBitmap(Utilitarios.getBitmapFromPath(result.get(0).getCaminhoFoto(),
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_user),
                            getResources().getInteger(R.integer.foto_peladeiro_width),
                            getResources().getInteger(R.integer.foto_peladeiro_height)));
                }
            }
        } catch (InvalidIdException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, ranked by qtd_substituicao, but the clause has no LIMIT, so the whole sorted
     * list is fetched and only index 0 is used.
     */
    private void showSubstituicoes() {
        List<Peladeiro> result = null;

        try {
            result = model.pesquisarPeladeirosOrderBy(peladaId, "qtd_substituicao DESC");

            if (result.size() > 0) {
                if (result.get(0).getQtdSubstituicao() > 0) {

                    mJogadorSubstituicao.setText(result.get(0).getNome());
                    mQtdSubstituicoes.setText(String.valueOf(result.get(0).getQtdSubstituicao()) + " " + getString(R.string.substituicoes));

                    mFotoSusbtituicao.setImageBitmap(Utilitarios.getBitmapFromPath(result.get(0).getCaminhoFoto(),
                            ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_user),
                            getResources().getInteger(R.integer.foto_peladeiro_width),
                            getResources().getInteger(R.integer.foto_peladeiro_height)));
                }
            }
        } catch (InvalidIdException e) {
            e.printStackTrace();
        }
    }
}

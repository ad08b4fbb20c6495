/*
 * Home screen made of six cards. The card titles get the main font, and each card starts
 * invisible. A posted task then shows all six cards and plays a slide-in-up animation on each.
 * Every animation starts in the same task, and each lasts 100 ms longer than the one before it, so
 * the cards settle one after another.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.util.Fonts;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Esse é o fragmento principal aberto ao usuário.
 *
 */
public class HomeFragment extends Fragment
{
    // Views
    private View mCardPeladeiros;
    private View mCardPartida;
    private View mCardEstatisticas;
    private View mCardRanking;
    private View mCardConfiguracoes;
    private View mCardMensagens;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes; onCreateView still runs each
        // time, so the animation plays again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.home, container, false);

        // Aplicando fonte principal aos textos dos componentes da tela
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvPeladeiros));
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvPartidas));
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvEstatistica));
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvRanking));
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvConfiguracao));
        Fonts.setMain(getActivity(), view.findViewById(R.id.tvMensagens));

        mCardPeladeiros = view.findViewById(R.id.cardPeladeiros);
        mCardPartida = view.findViewById(R.id.cardPartida);
        mCardEstatisticas = view.findViewById(R.id.cardEstatisticas);
        mCardRanking = view.findViewById(R.id.cardRanking);
        mCardConfiguracoes = view.findViewById(R.id.cardConfiguracoes);
        mCardMensagens = view.findViewById(R.id.cardMensagens);

        // Ocultando os cards para que seja efetuada a animação
        mCardPeladeiros.setVisibility(View.INVISIBLE);
        mCardPartida.setVisibility(View.INVISIBLE);
        mCardEstatisticas.setVisibility(View.INVISIBLE);
        mCardRanking.setVisibility(View.INVISIBLE);
        mCardConfiguracoes.setVisibility(View.INVISIBLE);
        mCardMensagens.setVisibility(View.INVISIBLE);

        // The Runnable is queued to run after onCreateView returns, so the animations start on a
        // view that has already been handed to the framework, not during inflation.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // The cards become visible in the same step that starts their animations, so none
                // of them shows at its final place before it slides.
                mCardPeladeiros.setVisibility(View.VISIBLE);
                mCardPartida.setVisibility(View.VISIBLE);
                mCardEstatisticas.setVisibility(View.VISIBLE);
                mCardRanking.setVisibility(View.VISIBLE);
                mCardConfiguracoes.setVisibility(View.VISIBLE);
                mCardMensagens.setVisibility(View.VISIBLE);

                // All six animations start together, and durations grow from 500 to 1000 ms in 100
                // ms steps. The first card lands at 500 ms and the last at 1000 ms, which gives
                // the staggered top-to-bottom effect.
                YoYo.with(Techniques.SlideInUp)
                        .duration(500)
                        .playOn(mCardPeladeiros);

                YoYo.with(Techniques.SlideInUp)
                        .duration(600)
                        .playOn(mCardPartida);

                YoYo.with(Techniques.SlideInUp)
                    .duration(700)
                    .playOn(mCardEstatisticas);

                YoYo.with(Techniques.SlideInUp)
                        .duration(800)
                        .playOn(mCardRanking);

                YoYo.with(Techniques.SlideInUp)
                        .duration(900)
                        .playOn(mCardConfiguracoes);

                YoYo.with(Techniques.SlideInUp)
                        .duration(1000)
                        .playOn(mCardMensagens);
            }
        });
        return view;
    }

    private void showEstatistics(Pelada pelada, View anchor)
    {
    }

    private void showArtilheiros(View anchor)
    {
    }
}

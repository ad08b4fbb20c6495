/*
 * Lets the user pick up to three playing positions for a player by checking position toggles,
 * shows the picks in order on three slot buttons, and returns them to the caller. mListaPosicoes
 * drives everything: checking a toggle appends its on-text, and unchecking it or tapping a slot
 * removes it. After each removal every slot is reset and redrawn from the list, so the remaining
 * picks close up. Positions already stored on a passed-in player are replayed as toggle checks, so
 * they go through the same add path.
 */
package br.com.dorvetia.view.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SelecionarPosicaoPeladeiro extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	public static final String POSICOES_RESULT = "posicoes";
	public static final String PELADEIRO_EXTRA = "peladeiro";

	/**
	 * Selected positions in pick order, each identified by its toggle's on-text; it holds at most
	 * three, and index i is shown on slot button i+1. It is created as an ArrayList, which the
	 * cast in salvarClick relies on.
	 */
	private List<String> mListaPosicoes;

	private ToggleButton mTooglePE;
	private ToggleButton mToogleSA;
	private ToggleButton mToogleCA;
	private ToggleButton mTooglePD;
	private ToggleButton mToogleME;
	private ToggleButton mToogleMO;
	private ToggleButton mToogleMD;
	private ToggleButton mToogleVOL;
	private ToggleButton mToogleLE;
	private ToggleButton mToogleZG;
	private ToggleButton mToogleLD;
	private ToggleButton mToogleGL;

	private Button mButtonPosicao1;
	private Button mButtonPosicao2;
	private Button mButtonPosicao3;

	private Peladeiro mPeladeiro;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	private void init()
	{
		// Must run before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selecionar_posicao_peladeiro_layout);

		mListaPosicoes = new ArrayList<>();
		mButtonPosicao1 = findViewById(R.id.btPosicao1);
		mButtonPosicao2 = findViewById(R.id.btPosicao2);
		mButtonPosicao3 = findViewById(R.id.btPosicao3);
		mButtonPosicao1.setOnClickListener(this);
		mButtonPosicao2.setOnClickListener(this);
		mButtonPosicao3.setOnClickListener(this);

		mTooglePE = findViewById(R.id.tbPe);
		mToogleSA = findViewById(R.id.tbSa);
		mToogleCA = findViewById(R.id.tbCa);
		mTooglePD = findViewById(R.id.tbPd);
		mToogleMD = findViewById(R.id.tbMd);
		mToogleMO = findViewById(R.id.tbMo);
		mToogleME = findViewById(R.id.tbMe);
		mToogleVOL = findViewById(R.id.tbVol);
		mToogleLD = findViewById(R.id.tbLd);
		mToogleZG = findViewById(R.id.tbZg);
		mToogleLE = findViewById(R.id.tbLe);
		mToogleGL = findViewById(R.id.tbGl);

		// Listeners are attached before the player is loaded below, because peladeiroToGui fills
		// the list only through the onCheckedChanged callbacks these registrations enable.
		mTooglePE.setOnCheckedChangeListener(this);
		mToogleSA.setOnCheckedChangeListener(this);
		mToogleCA.setOnCheckedChangeListener(this);
		mTooglePD.setOnCheckedChangeListener(this);
		mToogleMD.setOnCheckedChangeListener(this);
		mToogleMO.setOnCheckedChangeListener(this);
		mToogleME.setOnCheckedChangeListener(this);
		mToogleVOL.setOnCheckedChangeListener(this);
		mToogleLD.setOnCheckedChangeListener(this);
		mToogleZG.setOnCheckedChangeListener(this);
		mToogleLE.setOnCheckedChangeListener(this);
		mToogleGL.setOnCheckedChangeListener(this);

		if (getIntent().getExtras() != null)
		{
			mPeladeiro = Parcels.unwrap(getIntent().getExtras().getParcelable(PELADEIRO_EXTRA));
		}

		if (mPeladeiro != null)
		{
			peladeiroToGui();
		}
	}

	public void cancelarClick(View v)
	{
		setResult(RESULT_CANCELED);
		finish();
	}

	public void salvarClick(View v)
	{
		Intent intent = new Intent();
		// The positions go back in pick order; the list is empty if nothing was chosen.
		intent.putStringArrayListExtra(POSICOES_RESULT, (ArrayList<String>) mListaPosicoes);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void peladeiroToGui()
	{
		String posicao;
		// Values are replayed in the order 1, 2, 3, and each check appends, so the stored order is
		// kept; an empty value is skipped, and a value matching no toggle's on-text checks
		// nothing.
		if (!"".equals(mPeladeiro.getPosicao1()))
		{
			posicao = mPeladeiro.getPosicao1();
			forceClickPosicao(posicao, true);
		}
		if (!"".equals(mPeladeiro.getPosicao2()))
		{
			posicao = mPeladeiro.getPosicao2();
			forceClickPosicao(posicao, true);
		}
		if (!"".equals(mPeladeiro.getPosicao3()))
		{
			posicao = mPeladeiro.getPosicao3();
			forceClickPosicao(posicao, true);
		}
	}

	/**
	 * Finds the toggle whose on-text equals posicao and sets it only if its state differs.
	 * Checking a toggle this way fires onCheckedChanged and so adds the position. Unchecking
	 * happens after a removal is already done, so the callback finds nothing left to remove.
	 */
	private void forceClickPosicao(String posicao, boolean isChecked)
	{
		if (posicao.equals(mTooglePE.getTextOn().toString()))
		{
			if (mTooglePE.isChecked() != isChecked)
			{
				mTooglePE.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleSA.getTextOn().toString()))
		{
			if (mToogleSA.isChecked() != isChecked)
			{
				mToogleSA.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleCA.getTextOn().toString()))
		{
			if (mToogleCA.isChecked() != isChecked)
			{
				mToogleCA.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mTooglePD.getTextOn().toString()))
		{
			if (mTooglePD.isChecked() != isChecked)
			{
				mTooglePD.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleME.getTextOn().toString()))
		{
			if (mToogleME.isChecked() != isChecked)
			{
				mToogleME.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleMO.getTextOn().toString()))
		{
			if (mToogleMO.isChecked() != isChecked)
			{
				mToogleMO.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleMD.getTextOn().toString()))
		{
			if (mToogleMD.isChecked() != isChecked)
			{
				mToogleMD.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleVOL.getTextOn().toString()))
		{
			if (mToogleVOL.isChecked() != isChecked)
			{
				mToogleVOL.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleLE.getTextOn().toString()))
		{
			if (mToogleLE.isChecked() != isChecked)
			{
				mToogleLE.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleZG.getTextOn().toString()))
		{
			if (mToogleZG.isChecked() != isChecked)
			{
				mToogleZG.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleLD.getTextOn().toString()))
		{
			if (mToogleLD.isChecked() != isChecked)
			{
				mToogleLD.setChecked(isChecked);
			}
		}
		else if (posicao.equals(mToogleGL.getTextOn().toString()))
		{
			if (mToogleGL.isChecked() != isChecked)
			{
				mToogleGL.setChecked(isChecked);
			}
		}
	}

	/**
	 * idex 0 to 2 draws posicao on that slot with its position background. -1 resets all three
	 * slots to their number labels and unchecks posicao's toggle. Any other index does nothing.
	 */
	private void setBackgroundPosicao(String posicao, int idex)
	{
		int background = PeladeiroModel.getBackgroundByPosicaoPeladeiro(posicao);
		switch (idex)
		{
			case 0:
				mButtonPosicao1.setBackgroundResource(background);
				mButtonPosicao1.setText(posicao);
				break;

			case 1:
				mButtonPosicao2.setBackgroundResource(background);
				mButtonPosicao2.setText(posicao);
				break;

			case 2:
				mButtonPosicao3.setBackgroundResource(background);
				mButtonPosicao3.setText(posicao);
				break;

			case -1:
				mButtonPosicao1.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
				mButtonPosicao1.setText(getString(R.string.num_um));
				mButtonPosicao2.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
				mButtonPosicao2.setText(getString(R.string.num_dois));
				mButtonPosicao3.setBackgroundResource(R.drawable.oval_primary_dark_with_border);
				mButtonPosicao3.setText(getString(R.string.num_tres));
				// This is what clears the toggle when the removal came from a slot tap.
				forceClickPosicao(posicao, false);
				break;
		}
	}

	/**
	 * Adiciona uma posicao de um peladeiro e coloca na primeira posicao vazia da lista de posicoes do peladeiro
	 */
	private void addPosicao(String posicao, int pos)
	{
		// A position already in the list is not stored twice, but its slot is still redrawn.
		if (getIndicePosicao(posicao) < 0)
		{
			mListaPosicoes.add(pos, posicao);
		}

		setBackgroundPosicao(posicao, pos);
	}

	/**
	 * Devolve o indice na lista, da posicao passada
	 *
	 * @param posicao a posicao a ser procurado
	 * @return o indice da posicao na lista, ou -1 o objeto não foi encontrado
	 */
	private int getIndicePosicao(String posicao)
	{
		for (int i = 0; i < mListaPosicoes.size(); i++)
		{
			if (mListaPosicoes.get(i).equals(posicao))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Remove uma posicao da lista de posicao  de um peladeiro
	 */
	private void removePosicao(String posicao)
	{
		int idx = getIndicePosicao(posicao);
		if (idx >= 0)
		{
			mListaPosicoes.remove(idx);
			// Resetting every slot first and then redrawing from the list shifts later picks up:
			// removing B from [A, B, C] leaves A and C on slots 1 and 2, with slot 3 back to its
			// number.
			setBackgroundPosicao(posicao, -1);

			for (int i = 0; i < mListaPosicoes.size(); i++)
			{
				setBackgroundPosicao(mListaPosicoes.get(i), i);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The slot shows a selected position or its number label; if the text matches no selected
		// position, nothing changes.
		removePosicao(((Button) v).getText().toString());
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		ToggleButton tb = (ToggleButton) buttonView;
		if (isChecked)
		{
			int sizeListaPosicoes = mListaPosicoes.size();
			// With three already chosen, the toggle is turned back off and a toast is shown. That
			// setChecked(false) re-enters this method with isChecked false, and removePosicao
			// finds nothing to remove.
			if (sizeListaPosicoes >= 3)
			{
				tb.setChecked(false);
				ToastManager.showToast(this, R.string.o_peladeiro_ja_tem_3_posicoes, 1);
			}
			else
			{
				// The current size is the next free slot index, so picks fill slots 1, 2 and 3 in
				// order.
				addPosicao(tb.getTextOn().toString(), sizeListaPosicoes);
			}
		}
		else
		{
			removePosicao(((ToggleButton) buttonView).getTextOn().toString());
		}
	}
}

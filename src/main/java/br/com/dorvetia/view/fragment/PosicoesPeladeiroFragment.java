/*
 * Lets the user pick up to three playing positions for a Peladeiro, in order, using twelve toggle
 * buttons and three slot buttons. Each toggle is identified by its textOn value, and that same
 * string is what goes into the list. Checking a toggle appends it to mListaPosicoes and paints the
 * next slot. Unchecking a toggle or clicking a filled slot removes the position and repaints the
 * slots from the first one. Every path goes through onCheckedChanged, so setting a toggle from
 * code has the same effect as the user tapping it, and getPosicoes gives the resulting order to
 * the host.
 */
package br.com.dorvetia.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.model.PeladeiroModel;
import br.com.dorvetia.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class PosicoesPeladeiroFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Key under which the host must put the Peladeiro in the fragment's arguments Bundle.
     * onCreateView reads it through getArguments() without a check, so the Bundle itself must
     * exist even when this entry is absent.
     */
    public static final String PARAM_PELADEIRO = "peladeiro";

    private ToggleButton mTooglePE;
    private ToggleButton mToogleSA;
    private ToggleButton mToogleCA;
    private ToggleButton mTooglePD;
    private ToggleButton mToogleME;
    private ToggleButton mToogleMO;
    private ToggleButton mToogleLE;
    private ToggleButton mToogleLD;
    private ToggleButton mToogleMD;
    private ToggleButton mToogleGL;
    private ToggleButton mToogleZG;
    private ToggleButton mToogleVOL;
    /**
     * Slot buttons for the first, second and third chosen position. Slot i shows
     * mListaPosicoes.get(i), or shows its number on the disabled background when it is empty.
     */
    private Button      mButtonPosicao1;
    private Button      mButtonPosicao2;
    private Button      mButtonPosicao3;
    private Peladeiro   mPeladeiro;

    /**
     * Chosen position names in priority order, never more than three. The list is created once in
     * onCreate and refilled from the toggles on each onCreateView.
     */
    private List<String>  mListaPosicoes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListaPosicoes = new ArrayList<String>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (container == null)
        {
            // Without a container there is nothing to display
            return null;
        }
        View v = inflater.inflate(R.layout.posicoes_peladeiro_layout, container, false);
        mButtonPosicao1 = v.findViewById(R.id.btPosicao1);
        mButtonPosicao2 = v.findViewById(R.id.btPosicao2);
        mButtonPosicao3 = v.findViewById(R.id.btPosicao3);
        mButtonPosicao1.setOnClickListener(this);
        mButtonPosicao2.setOnClickListener(this);
        mButtonPosicao3.setOnClickListener(this);
        mTooglePE = v.findViewById(R.id.tbPe);
        mToogleSA = v.findViewById(R.id.tbSa);
        mToogleCA = v.findViewById(R.id.tbCa);
        mTooglePD = v.findViewById(R.id.tbPd);
        mToogleMD = v.findViewById(R.id.tbMd);
        mToogleMO = v.findViewById(R.id.tbMo);
        mToogleME = v.findViewById(R.id.tbMe);
        mToogleVOL = v.findViewById(R.id.tbVol);
        mToogleLD  = v.findViewById(R.id.tbLd);
        mToogleZG  = v.findViewById(R.id.tbZg);
        mToogleLE  = v.findViewById(R.id.tbLe);
        mToogleGL  = v.findViewById(R.id.tbGl);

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

        // Saved positions are restored only after all listeners are attached, because
        // peladeiroToGui works by checking toggles and relies on onCheckedChanged to fill the list
        // and the slots. The new toggles start unchecked, so the list starts empty with them.
        mListaPosicoes.clear();
        mPeladeiro = (Peladeiro) getArguments().get(PARAM_PELADEIRO);
        if ( mPeladeiro != null )
            peladeiroToGui();

        return v;
    }

    /**
     * Replays the stored positions in the order 1, 2, 3 so that each one lands in its matching
     * slot; an empty string means that position was not set.
     */
    private void peladeiroToGui()
    {
        if ( !"".equals(mPeladeiro.getPosicao1()) )
            forceClickPosicao(mPeladeiro.getPosicao1(), true);
        if ( !"".equals(mPeladeiro.getPosicao2()) )
            forceClickPosicao(mPeladeiro.getPosicao2(), true);
        if ( !"".equals(mPeladeiro.getPosicao3()) )
            forceClickPosicao(mPeladeiro.getPosicao3(), true);
    }

    /**
     * Finds the toggle whose textOn equals pPosicao and changes it only if its state differs from
     * pForceCheck, so the change listener fires at most once. A name that matches no toggle is
     * ignored, and if two toggles share a textOn value only the first one in this chain is
     * affected.
     */
    private void forceClickPosicao(String pPosicao, boolean pForceCheck)
    {
        if ( pPosicao.equals(mTooglePE.getTextOn().toString()) )
        {
            if ( mTooglePE.isChecked() != pForceCheck )
                mTooglePE.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleSA.getTextOn().toString()) )
        {
            if ( mToogleSA.isChecked() != pForceCheck )
                mToogleSA.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleCA.getTextOn().toString()) )
        {
            if ( mToogleCA.isChecked() != pForceCheck )
                mToogleCA.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mTooglePD.getTextOn().toString()) )
        {
            if ( mTooglePD.isChecked() != pForceCheck )
                mTooglePD.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleME.getTextOn().toString() ) )
        {
            if ( mToogleME.isChecked() != pForceCheck )
                mToogleME.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleMO.getTextOn().toString() ) )
        {
            if ( mToogleMO.isChecked() != pForceCheck )
                mToogleMO.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleMD.getTextOn().toString() ) )
        {
            if ( mToogleMD.isChecked() != pForceCheck )
                mToogleMD.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleVOL.getTextOn().toString()) )
        {
            if ( mToogleVOL.isChecked() != pForceCheck )
                mToogleVOL.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleLE.getTextOn().toString()) )
        {
            if ( mToogleLE.isChecked() != pForceCheck )
                mToogleLE.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleZG.getTextOn().toString()) )
        {
            if ( mToogleZG.isChecked() != pForceCheck )
                mToogleZG.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleLD.getTextOn().toString()) )
        {
            if ( mToogleLD.isChecked() != pForceCheck )
                mToogleLD.setChecked(pForceCheck);
        }
        else if ( pPosicao.equals(mToogleGL.getTextOn().toString()) )
        {
            if ( mToogleGL.isChecked() != pForceCheck )
                mToogleGL.setChecked(pForceCheck);
        }
    }

    /**
     * Paints one slot. Indices 0 to 2 show pNomePosicao with the background that PeladeiroModel
     * maps it to. Index -1 resets all three slots to their numbered disabled state and unchecks
     * the toggle for pNomePosicao. Any other index changes nothing.
     */
    private void setBackgroundPosicao(String pNomePosicao, int pIndice)
    {
        int imageId = PeladeiroModel.getBackgroundByPosicaoPeladeiro(pNomePosicao);

        switch ( pIndice )
        {
            case 0:
            {
                mButtonPosicao1.setBackgroundResource( imageId );
                mButtonPosicao1.setText(pNomePosicao);
                break;
            }
            case 1:
            {
                mButtonPosicao2.setBackgroundResource( imageId );
                mButtonPosicao2.setText(pNomePosicao);;
                break;
            }
            case 2:
            {
                mButtonPosicao3.setBackgroundResource( imageId );
                mButtonPosicao3.setText(pNomePosicao);
                break;
            }
            case -1:
            {
                mButtonPosicao1.setBackgroundResource(R.drawable.oval_disabled_position);
                mButtonPosicao1.setText(getString(R.string.num_um));
                mButtonPosicao2.setBackgroundResource(R.drawable.oval_disabled_position);
                mButtonPosicao2.setText(getString(R.string.num_dois));
                mButtonPosicao3.setBackgroundResource(R.drawable.oval_disabled_position);
                mButtonPosicao3.setText(getString(R.string.num_tres));
                // When removal starts from a slot click, the toggle is still checked. Unchecking
                // it here re-enters onCheckedChanged and removePosicao, which find the name
                // already gone and return without effect.
                forceClickPosicao(pNomePosicao, false);
                break;
            }
        }
    }

    /**
     * pIndice is the current list size passed from onCheckedChanged, so the insert is an append. A
     * name already present is not added twice, but its slot is still repainted.
     */
    private void addPosicao(String pNomePosicao, int pIndice)
    {
        int indice = getIndicePosicao(pNomePosicao);
        if ( indice < 0 )
            mListaPosicoes.add(pIndice, pNomePosicao);

        setBackgroundPosicao(pNomePosicao, pIndice);
    }

    private int getIndicePosicao(String pNomePosicao)
    {
        for ( int i = 0; i < mListaPosicoes.size(); i++ )
        {
            if ( mListaPosicoes.get(i).equals(pNomePosicao ) )
                return i;
        }
        return -1;
    }

    /**
     * Removing shifts later entries down, so after the full reset each remaining name is repainted
     * at its new index. For example, [PE, CA, ZG] minus CA becomes [PE, ZG], which fills slots 0
     * and 1 while slot 2 goes back to its number. An unknown name, such as the number text of an
     * empty slot, leaves everything unchanged.
     */
    private void removePosicao(String pNomePosicao)
    {
        int indice = getIndicePosicao(pNomePosicao);
        if ( indice >= 0 )
        {
            mListaPosicoes.remove(indice);
            setBackgroundPosicao(pNomePosicao, -1);

            for ( int i = 0; i < mListaPosicoes.size(); i++ )
                setBackgroundPosicao(mListaPosicoes.get(i), i);
        }
    }

    @Override
    public void onClick(View view)
    {
        Button button = (Button) view;
        removePosicao(button.getText().toString());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        ToggleButton toggle = (ToggleButton) buttonView;
        if ( isChecked )
        {
            int tamanhoLista = mListaPosicoes.size();
            // A fourth pick is rejected by unchecking the toggle again. That nested call reaches
            // removePosicao with a name that is not in the list, so nothing else changes.
            if ( tamanhoLista >= 3 )
            {
                toggle.setChecked(false);
                ToastManager.showToast(getActivity(), R.string.o_peladeiro_ja_tem_3_posicoes, Toast.LENGTH_LONG);
            }
            else
                addPosicao( toggle.getTextOn().toString(), tamanhoLista );
        }
        else
            removePosicao( toggle.getTextOn().toString() );
    }

    /**
     * Returns the live list itself, so later toggling changes what the caller holds.
     */
    public List<String> getPosicoes()
    {
        return mListaPosicoes;
    }
}

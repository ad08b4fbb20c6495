/*
 * Record of one match in a pelada: two team ids, their scores, a duration string, an extra-time
 * string and a creation timestamp. The fields are package-private so the Parcel wrapper in this
 * package can access them directly. That wrapper depends on the empty constructor.
 * partidaEmAndamento flags a match as ongoing by comparing duracao with a localized resource
 * string.
 */
package br.com.dorvetia.negocio.entidade;

import android.content.Context;
import android.text.TextUtils;

import br.com.dorvetia.R;

import org.parceler.Parcel;

/**
 * Objetos com essa classe representam um <strong>histórico de partida em uma pelada</strong>.
 * 
 */
@Parcel
public class HistoricoPartida {

	/**
	 * Codes 1, 2 and 3 for victory, draw and defeat; nothing in this class reads them.
	 */
	public static final int SEQ_JOGO_VITORIA = 1;
	public static final int SEQ_JOGO_EMPATE = 2;
	public static final int SEQ_JOGO_DERROTA = 3;

	/**
	 * Epoch milliseconds when the convenience constructor is used.
	 */
	long dataHora;
    int peladaId;
	int placarTime1;
    int placarTime2;
	String duracao;
    int time1;
    int time2;
    String acrescimo;
	
	public HistoricoPartida() {}
	
	public HistoricoPartida(long dataHora, int peladaId, int placarTime1, int placarTime2, String duracao, int time1, int time2, String acrescimo) {
	    this.dataHora = dataHora;
	    this.peladaId = peladaId;
	    this.duracao = duracao;
	    this.placarTime1 = placarTime1;
	    this.placarTime2 = placarTime2;
	    this.time1 = time1;
	    this.time2 = time2;
	    this.acrescimo = acrescimo;
	}
	/**
	 * Fills dataHora with System.currentTimeMillis() and delegates the rest to the full
	 * constructor.
	 */
	public HistoricoPartida(int peladaId, int placarTime1, int placarTime2, String duracao, int time1, int time2, String acrescimo) {
		this(System.currentTimeMillis(), peladaId, placarTime1, placarTime2, duracao, time1, time2, acrescimo);
	}
	public long getDataHora() {
		return dataHora;
	}
	public void setDataHora(long dataHora) {
		this.dataHora = dataHora;
	}
    public int getPeladaId() {
        return peladaId;
    }
    public void setPeladaId(int peladaId) {
        this.peladaId = peladaId;
    }
	public String getDuracao() {
		return duracao;
	}
	/**
	 * Returns true only when duracao is non-null, non-empty and exactly equal to
	 * R.string.em_andamento in the current locale. A value saved under another locale's text
	 * therefore returns false, and a null duracao returns false without throwing.
	 */
	public boolean partidaEmAndamento(Context contexto) {
	    return !TextUtils.isEmpty(duracao) && duracao.equals(contexto.getString(R.string.em_andamento));
	}
	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}
    public int getTime1() {
        return time1;
    }
    public void setTime1(int time1) {
        this.time1 = time1;
    }
    public int getTime2() {
        return time2;
    }
    public void setTime2(int time2) {
        this.time2 = time2;
    }
    public int getPlacarTime1() {
        return placarTime1;
    }
    public void setPlacarTime1(int placarTime1) {
        this.placarTime1 = placarTime1;
    }
    public int getPlacarTime2() {
        return placarTime2;
    }
    public void setPlacarTime2(int placarTime2) {
        this.placarTime2 = placarTime2;
    }
    public String getAcrescimo() {
        return acrescimo;
    }
    public void setAcrescimo(String acrescimo) {
        this.acrescimo = acrescimo;
    }

}

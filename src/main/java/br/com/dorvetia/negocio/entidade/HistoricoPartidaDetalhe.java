/*
 * One event in a match: a goal, a card, an own goal, or one side of a substitution, tied to a
 * pelada, a player, an optional second player, a team and a time value. The fields are public so
 * the Parcel wrapper and other callers can set them directly. getNomeAbreviado passes nome to
 * Utilitarios for a shortened display name.
 */
package br.com.dorvetia.negocio.entidade;

import br.com.dorvetia.util.Utilitarios;

import org.parceler.Parcel;

@Parcel
public class HistoricoPartidaDetalhe {

    /**
     * The values 0 to 5 are stored in tipoAcao. A substitution uses both ACAO_SUBSTITUICAO_ENTRA
     * and ACAO_SUBSTITUICAO_SAI, and 4 and 5 must stay distinct.
     */
    public static final int ACAO_GOL = 0;
    public static final int ACAO_CARTAO_AMARELO = 1;
    public static final int ACAO_CARTAO_VERMELHO = 2;
    public static final int ACAO_GOL_CONTRA = 3;
    public static final int ACAO_SUBSTITUICAO_ENTRA = 4;
    public static final int ACAO_SUBSTITUICAO_SAI = 5;

    public int id;
    public long dataHora;
    public int peladaId;
    public int peladeiroId;
    public int peladeiroAuxId;
    public int time;
    public String nome;
    public int tipoAcao;
    public String caminhoFoto;
    public int tempo;

    public HistoricoPartidaDetalhe() {}

    /**
     * Builds an event that has no id yet: id is -1, and nome and caminhoFoto are empty strings
     * rather than null.
     */
    public HistoricoPartidaDetalhe(long dataHora, int peladaId, int peladeiroId, int peladeiroAuxId, int time, int tipoAcao, int tempo) {
        this(-1, dataHora, peladaId, peladeiroId, peladeiroAuxId, time, tipoAcao, tempo, "", "");
    }

    public HistoricoPartidaDetalhe(int id, long dataHora, int peladaId, int peladeiroId, int peladeiroAuxId, int time, int tipoAcao, int tempo, String nome, String caminhoFoto) {
        super();
        this.id = id;
        this.dataHora = dataHora;
        this.peladaId = peladaId;
        this.peladeiroId = peladeiroId;
        this.peladeiroAuxId = peladeiroAuxId;
        this.time = time;
        this.nome = nome;
        this.tipoAcao = tipoAcao;
        this.caminhoFoto = caminhoFoto;
        this.tempo = tempo;
    }

    /**
     * nome is passed unchanged, so a null or empty nome reaches abreviarNome as is.
     */
    public String getNomeAbreviado() {
        return Utilitarios.abreviarNome(this.nome);
    }

}

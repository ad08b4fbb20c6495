/*
 * Holds one HistoricoPartidaEscalacao record in public fields, which
 * HistoricoPartidaEscalacao$$Parcelable reads and assigns directly. The @Parcel annotation marks
 * the class for that wrapper, which builds instances through the no-argument constructor.
 */
package br.com.dorvetia.negocio.entidade;

import br.com.dorvetia.util.Utilitarios;

import org.parceler.Parcel;

@Parcel
public class HistoricoPartidaEscalacao {
    /**
     * Six distinct int codes, numbered 0 through 5, available to callers as named constants.
     */
    public static final int ACAO_GOL = 0;
    public static final int ACAO_ASSISTENCIA = 1;
    public static final int ACAO_CARTAO_AMARELO = 2;
    public static final int ACAO_CARTAO_VERMELHO = 3;
    public static final int ACAO_GOL_CONTRA = 4;
    public static final int ACAO_SUBSTITUICAO = 5;

    public long dataHora;
    public int peladaId;
    public int peladeiroId;
    public String caminhoFoto;
    public String nome;
    public int peladeiroSubstId;
    public int time;

    public HistoricoPartidaEscalacao() {
    }

    public HistoricoPartidaEscalacao(long _dataHora, int _peladaId, int _peladeiroId, int _peladeiroSubstId, int _time,
                                     String _nome, String _caminhoFoto) {
        this.dataHora = _dataHora;
        this.peladaId = _peladaId;
        this.peladeiroId = _peladeiroId;
        this.peladeiroSubstId = _peladeiroSubstId;
        this.time = _time;
        this.nome = _nome;
        this.caminhoFoto = _caminhoFoto;
    }

    public HistoricoPartidaEscalacao(long _dataHora, int _peladaId, int _peladeiroId, int _peladeiroSubstId, int _time) {
        // Sets nome and caminhoFoto to empty strings rather than null, so a record built this way
        // can be written to a parcel and abbreviated without special handling.
        this(_dataHora, _peladaId, _peladeiroId, _peladeiroSubstId, _time, "", "");
    }

    /**
     * Passes nome unchanged to Utilitarios.abreviarNome, so the result depends wholly on that
     * helper.
     */
    public String getNomeAbreviado() {
        return Utilitarios.abreviarNome(nome);
    }
}

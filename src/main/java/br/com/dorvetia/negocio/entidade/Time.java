/*
 * Holds one Time's identifiers, description, counters and image data as plain mutable values with
 * getters and setters. The fields have no access modifier, so Time$$Parcelable in the same package
 * reads and assigns them directly. The no-argument constructor lets read create an empty instance
 * before filling it. No method checks ranges or keeps counters consistent with each other.
 */
package br.com.dorvetia.negocio.entidade;

import org.parceler.Parcel;

@Parcel
public class Time {
    /**
     * Package-private so the Parcelable wrapper can access the fields without going through
     * setters.
     */
    int peladaId;
    String descricao;
    int timeId;
    int ativo;
    int qtdPartidas;
    int qtdVitorias;
    int qtdDerrotas;
    int qtdEmpates;
    int qtdGolsPro;
    int qtdGolsContra;
    int camisaId;
    int bgImagem;
    String imagem;
    int qtdPontos;


    /**
     * read calls this and then fills every field from the parcel, so removing it breaks
     * unmarshalling.
     */
    public Time() {
    }

    /**
     * Delegates with qtdPartidas through qtdPontos and bgImagem all 0, and imagem as an empty
     * string rather than null. Example: new Time(1, 2, 3, "A", 1) gives qtdVitorias 0 and bgImagem
     * 0.
     */
    public Time(final int peladaId, final int timeId, final int camisaId, final String descricao  , final int ativo) {
        this(peladaId,timeId,camisaId,descricao,ativo, 0, 0,0, 0, 0, 0,0,0,"");
    }

    /**
     * The parameter order differs from the field declarations; qtdPontos comes before bgImagem and
     * imagem, so callers passing positional ints must follow this signature.
     */
    public Time(final int peladaId, final int timeId, final int camisaId, final String descricao , final int ativo,
                final int qtdPartidas, final int qtdVitorias, final int qtdDerrotas, final int qtdEmpates,
                final int qtdGolsPro, final int qtdGolsContra, final int qtdPontos, final int bgImagem, final String imagem) {

        this.peladaId = peladaId;
        this.timeId = timeId;
        this.camisaId = camisaId;
        this.descricao = descricao;
        this.ativo = ativo;
        this.qtdPartidas = qtdPartidas;
        this.qtdVitorias = qtdVitorias;
        this.qtdDerrotas = qtdDerrotas;
        this.qtdEmpates = qtdEmpates;
        this.qtdGolsPro = qtdGolsPro;
        this.qtdGolsContra = qtdGolsContra;
        this.qtdPontos = qtdPontos;
        this.bgImagem = bgImagem;
        this.imagem = imagem;
    }


    public int getPeladaId() {
        return peladaId;
    }

    public void setPeladaId(final int peladaId) {
        this.peladaId = peladaId;
    }


    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(final int timeId) {
        this.timeId = timeId;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(final int ativo) {
        this.ativo = ativo;
    }

    public int getQtdPartidas() {
        return qtdPartidas;
    }

    public void setQtdPartidas(final int qtdPartidas) {
        this.qtdPartidas = qtdPartidas;
    }

    public int getQtdVitorias() {
        return qtdVitorias;
    }

    public void setQtdVitorias(final int qtdVitorias) {
        this.qtdVitorias = qtdVitorias;
    }

    public int getQtdDerrotas() {
        return qtdDerrotas;
    }

    public void setQtdDerrotas(final int qtdDerrotas) {
        this.qtdDerrotas = qtdDerrotas;
    }

    public int getQtdEmpates() {
        return qtdEmpates;
    }

    public void setQtdEmpates(final int qtdEmpates) {
        this.qtdEmpates = qtdEmpates;
    }

    public int getQtdGolsPro() {
        return qtdGolsPro;
    }

    public void setQtdGolsPro(final int qtdGolsPro) {
        this.qtdGolsPro = qtdGolsPro;
    }

    public int getQtdGolsContra() {
        return qtdGolsContra;
    }

    public void setQtdGolsContra(final int qtdGolsContra) {
        this.qtdGolsContra = qtdGolsContra;
    }

    public int getCamisaId() {
        return camisaId;
    }

    public void setCamisaId(final int camisaId) {
        this.camisaId = camisaId;
    }

    public int getBgImagem() {
        return bgImagem;
    }

    public void setBgImagem(int bgImagem) {
        this.bgImagem = bgImagem;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public int getQtdPontos() {
        return qtdPontos;
    }

    public void setQtdPontos(final int qtdPontos) {
        this.qtdPontos = qtdPontos;
    }
}

/*
 * Holds a Partida record: two ids, an int time, nome and caminhoFoto, counts of yellow and red
 * cards, gols, gols contra and assistencias, and a dataHoraEntrada timestamp, each with a getter
 * and setter. Unlike the other entities alongside it, the class has no @Parcel annotation and
 * keeps its fields private, so any change goes through the setters.
 */
package br.com.dorvetia.negocio.entidade;

import br.com.dorvetia.util.Utilitarios;

public class Partida {
    private int peladaId;
    private int peladeiroId;
    private int time;
    private String nome;
    private String caminhoFoto;
    private int qtdCartaoAmarelo;
    private int qtdCartaoVermelho;
    private int qtdGols;
    private long dataHoraEntrada;
    private int qtdGolsContra;
    private int qtdAssistencias;

    /**
     * Argument order differs from field order: the three counts come before dataHoraEntrada and
     * the two strings, and qtdGolsContra and qtdAssistencias come last. Swapping two adjacent int
     * arguments still compiles and stores the values in the wrong fields.
     */
    public Partida(int _peladaId, int _peladeiroId, int _time, int _qtdCartaoAmarelo,
                   int _qtdCartaoVermelho, int _qtdGols, long _dataHoraEntrada, String _nome,
                   String _caminhoFoto, int _qtdGolsContra, int _qtdAssistencias) {
        this.peladaId = _peladaId;
        this.peladeiroId = _peladeiroId;
        this.time = _time;
        this.nome = _nome;
        this.caminhoFoto = _caminhoFoto;
        this.qtdCartaoAmarelo = _qtdCartaoAmarelo;
        this.qtdCartaoVermelho = _qtdCartaoVermelho;
        this.qtdGols = _qtdGols;
        this.dataHoraEntrada = _dataHoraEntrada;
        this.qtdGolsContra = _qtdGolsContra;
        this.qtdAssistencias = _qtdAssistencias;
    }

    public Partida(int _peladaId, int _peladeiroId, int _time) {
        // Starts a fresh record with all five counts at zero, dataHoraEntrada set to the current
        // time in milliseconds, and nome and caminhoFoto empty.
        this(_peladaId, _peladeiroId, _time, 0, 0,
                0, System.currentTimeMillis(), "", "", 0, 0);
    }

    public int getPeladaId() {
        return peladaId;
    }

    public void setPeladaId(int peladaId) {
        this.peladaId = peladaId;
    }

    public int getPeladeiroId() {
        return peladeiroId;
    }

    public void setPeladeiroId(int peladeiroId) {
        this.peladeiroId = peladeiroId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Passes nome to Utilitarios.abreviarNome. Records made with the three-argument constructor
     * pass the empty string until setNome is called.
     */
    public String getNomeAbreviado() {
        return Utilitarios.abreviarNome(nome);
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public int getQtdCartaoAmarelo() {
        return qtdCartaoAmarelo;
    }

    public void setQtdCartaoAmarelo(int qtdCartaoAmarelo) {
        this.qtdCartaoAmarelo = qtdCartaoAmarelo;
    }

    public int getQtdCartaoVermelho() {
        return qtdCartaoVermelho;
    }

    public void setQtdCartaoVermelho(int qtdCartaoVermelho) {
        this.qtdCartaoVermelho = qtdCartaoVermelho;
    }

    public int getQtdGols() {
        return qtdGols;
    }

    /**
     * Replaces the count outright; any increment has to be done by the caller as getQtdGols() + 1.
     */
    public void setQtdGols(int qtdGols) {
        this.qtdGols = qtdGols;
    }

    public long getDataHoraEntrada() {
        return dataHoraEntrada;
    }

    public void setDataHoraEntrada(long dataHoraEntrada) {
        this.dataHoraEntrada = dataHoraEntrada;
    }

    public int getQtdGolsContra() {
        return qtdGolsContra;
    }

    public void setQtdGolsContra(int qtdGolsContra) {
        this.qtdGolsContra = qtdGolsContra;
    }

    public int getQtdAssistencias() {
        return qtdAssistencias;
    }

    public void setQtdAssistencias(int qtdAssistencias) {
        this.qtdAssistencias = qtdAssistencias;
    }
}

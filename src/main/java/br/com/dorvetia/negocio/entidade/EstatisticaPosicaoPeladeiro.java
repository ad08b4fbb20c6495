package br.com.dorvetia.negocio.entidade;

/**
 * One primary position of a pelada's players: how many players have it and their truncated share
 * of the pelada in percent.
 */
public class EstatisticaPosicaoPeladeiro {
    private String posicao;
    private int quantidade;
    private int percentual;

    public EstatisticaPosicaoPeladeiro(String posicao, int quantidade, int percentual) {
        this.posicao = posicao;
        this.quantidade = quantidade;
        this.percentual = percentual;
    }

    public String getPosicao() {
        return posicao;
    }

    public int getQuantidade() {
        return quantidade;
    }
}

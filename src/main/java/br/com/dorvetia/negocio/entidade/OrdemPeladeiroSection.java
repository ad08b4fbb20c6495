package br.com.dorvetia.negocio.entidade;

/**
 * Header row of a next team in a mixed list: the team number, the sum of its players' technical
 * levels (progress, starting at 0) and the highest possible sum (qtdTotalJogadores).
 */
public class OrdemPeladeiroSection implements Section {
    private int time;
    private int progress;
    private int qtdTotalJogadores;

    @Override
    public boolean isSection() {
        return true;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getQtdTotalJogadores() {
        return qtdTotalJogadores;
    }

    public void setQtdTotalJogadores(int qtdTotalJogadores) {
        this.qtdTotalJogadores = qtdTotalJogadores;
    }
}

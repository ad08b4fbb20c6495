/*
 * Contract for a timer tied to a pelada id: play, pause, reset, finish the first half, and query
 * duration, minutes and an int state.
 */
package br.com.dorvetia.negocio.entidade;

public interface Cronometro {

    public abstract void play();

    public abstract void pausar();

    public abstract void setPeladaId(int peladaId);

    public int getPeladaId();

    public int getTempoPartida();

    public abstract void zerar();

    public abstract void terminarPrimeiroTempo();

    public abstract long obterDuracao();

    public abstract int obterMinutos();

    public abstract int getEstado();

}

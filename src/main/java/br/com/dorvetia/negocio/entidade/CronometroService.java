package br.com.dorvetia.negocio.entidade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * The match timer. The match screen binds to it and gets this Cronometro from the
 * CronometroBinder; while a match runs the screen also starts it, so the time goes on when the
 * screen is closed. obterDuracao is the whole match in milliseconds, both halves together, while
 * obterMinutos counts only the minutes of the current half, which is what ends a half.
 */
public class CronometroService extends Service implements Cronometro {

    /**
     * Values of getEstado.
     */
    public static final int ESTADO_PARADO = 0;
    public static final int ESTADO_RODANDO = 1;
    public static final int ESTADO_PAUSADO = 2;

    private final CronometroBinder mBinder = new CronometroBinder(this);
    private int mPeladaId = -1;
    private int mEstado = ESTADO_PARADO;
    private int mTempoPartida = 1;
    // SystemClock.elapsedRealtime() when the timer last started running
    private long mInicio;
    // Time of the current half counted before the last start
    private long mAcumulado;
    private long mDuracaoPrimeiroTempo;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void play() {
        if (mEstado != ESTADO_RODANDO) {
            mInicio = SystemClock.elapsedRealtime();
            mEstado = ESTADO_RODANDO;
        }
    }

    @Override
    public void pausar() {
        if (mEstado == ESTADO_RODANDO) {
            mAcumulado += SystemClock.elapsedRealtime() - mInicio;
            mEstado = ESTADO_PAUSADO;
        }
    }

    @Override
    public void setPeladaId(int peladaId) {
        mPeladaId = peladaId;
    }

    @Override
    public int getPeladaId() {
        return mPeladaId;
    }

    /**
     * The half being played: 1 or 2.
     */
    @Override
    public int getTempoPartida() {
        return mTempoPartida;
    }

    @Override
    public void zerar() {
        mEstado = ESTADO_PARADO;
        mTempoPartida = 1;
        mAcumulado = 0;
        mDuracaoPrimeiroTempo = 0;
    }

    /**
     * Pauses at half-time; the second half starts from 0 with the next play.
     */
    @Override
    public void terminarPrimeiroTempo() {
        pausar();
        mDuracaoPrimeiroTempo = mAcumulado;
        mAcumulado = 0;
        mTempoPartida = 2;
    }

    private long getDuracaoTempoAtual() {
        if (mEstado == ESTADO_RODANDO) {
            return mAcumulado + SystemClock.elapsedRealtime() - mInicio;
        }
        return mAcumulado;
    }

    @Override
    public long obterDuracao() {
        return mDuracaoPrimeiroTempo + getDuracaoTempoAtual();
    }

    @Override
    public int obterMinutos() {
        return (int) (getDuracaoTempoAtual() / 60000);
    }

    @Override
    public int getEstado() {
        return mEstado;
    }

}

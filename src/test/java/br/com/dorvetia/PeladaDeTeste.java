package br.com.dorvetia;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.model.PeladaModel;
import br.com.dorvetia.persistencia.repositorio.CargaInicial;

/** Setup steps the tests share: a pelada in the database, the current pelada, its seeds and the export folders. */
public final class PeladaDeTeste {

    private PeladaDeTeste() {
    }

    /** Saves a pelada with this name and returns its id. */
    public static int novaPelada(Context contexto, String nome) throws Exception {
        PeladaModel peladas = new PeladaModel(contexto);
        peladas.inserirPelada(new Pelada(0, nome, ""));
        return peladas.getMaxPeladaId();
    }

    /** The singleton outlives a test in this JVM; a real start begins without it. */
    public static void zerarPeladaAtual() {
        ReflectionHelpers.setStaticField(PeladaSingleton.class, "instance", null);
    }

    /** A new pelada "Quinta", made the current one in a fresh singleton; returns its id. */
    public static int peladaAtual(Context contexto) throws Exception {
        int peladaId = novaPelada(contexto, "Quinta");
        zerarPeladaAtual();
        PeladaSingleton.initInstance();
        PeladaSingleton.getInstance().setPeladaId(contexto, peladaId);
        return peladaId;
    }

    /** CargaInicial (default teams and Mensalidade), its AsyncTask run at once; the caller idles the looper. */
    public static void cargaInicial(Context contexto, int peladaId) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new CargaInicial(contexto).executar(peladaId);
    }

    /** FileProvider caches its roots per authority for the JVM; each test has new folders. */
    public static void limparCacheDoFileProvider() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Before an export to Excel: AsyncTasks run at once, Downloads shareable; returns Downloads. */
    public static File downloadsParaExportar() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // On a device the public Downloads folder lies inside external storage.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        limparCacheDoFileProvider();
        return downloads;
    }
}

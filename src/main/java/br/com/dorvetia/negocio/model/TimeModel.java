/*
 * Validates team data lightly and forwards storage work to a TimePersistencia created from the
 * constructor's Context. Insert requires a non-null description, update a non-null team, and
 * delete nonzero pelada and team ids. Searches and history wipes pass straight through.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.persistencia.TimePersistencia;

import java.util.List;

public class TimeModel {

    private TimePersistencia timePersistencia;

    public TimeModel(Context context) {
        timePersistencia = new TimePersistencia(context);
    }

    /**
     * Only a null description is rejected, with the descricaoObrigatorio message. An empty
     * description passes, and a null time throws NullPointerException at getDescricao.
     */
    public void inserirTime(Time time) throws CampoObrigtorioException {
        if (time.getDescricao() == null) {
            throw new CampoObrigtorioException(R.string.descricaoObrigatorio);
        }
        timePersistencia.inserir(time);
    }

    public List<Time> pesquisarTimes(int idPelada, String descricao, String ordenacao) throws InvalidIdException {
        return timePersistencia.pesquisar(idPelada, descricao, ordenacao);
    }

    public Time pesquisarTimes(int idpalada, int id) throws InvalidIdException {
        return timePersistencia.pesquisar(idpalada, id);
    }

    /**
     * Only a null team is rejected; the description is not checked again on update.
     */
    public void atualizarTime(Time time) throws GenericException {
        if (time == null) {
            throw new GenericException();
        }
        timePersistencia.atualizar(time);
    }

    /**
     * Either id being 0 throws GenericException before persistence is called; for example, pelada
     * 3 with team 0 is rejected.
     */
    public void deletarTime(int idPelada, int id) throws GenericException {
        if (idPelada == 0 || id == 0) {
            throw new GenericException();
        }
        timePersistencia.deletar(idPelada, id);
    }

    /**
     * Two scopes: with idTime one team's statistics within the pelada, without it the whole
     * pelada. Neither overload checks its ids.
     */
    public void deletarHistoricoEstatisticas(int idPelada, int idTime) {
        timePersistencia.deletarHistoricoEstatisticas(idPelada, idTime);
    }

    public void deletarHistoricoEstatisticas(int idPelada) {
        timePersistencia.deletarHistoricoEstatisticas(idPelada);
    }
}

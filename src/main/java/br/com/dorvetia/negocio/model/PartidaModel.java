/*
 * Guards and forwards match-lineup rows to one PartidaPersistencia built from the Context. Rows
 * are addressed by peladaId and peladeiroId. getTime1 and getTime2 return separate lists for a
 * pelada, and getOrdenacao hands a caller's list to persistence for ordering. Insert and update
 * reject only a null object.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.persistencia.PartidaPersistencia;

import java.util.List;

public class PartidaModel {
    
    private PartidaPersistencia partidaPersistencia;
    
    public PartidaModel(Context context){
        this.partidaPersistencia = new PartidaPersistencia(context);
    }
    
    /**
     * Null is the only input rejected here; CampoObrigtorioException is declared but not thrown in
     * this method.
     */
    public void inserirPartida(Partida partida) throws CampoObrigtorioException, GenericException{
        if(partida == null){
            throw new GenericException();
        }
        
        this.partidaPersistencia.inserir(partida);
    }
    
    public void atualizarPartida(Partida partida) throws GenericException, CampoObrigtorioException{
        if(partida == null){
            throw new GenericException();
        }
        
        this.partidaPersistencia.atualizar(partida);
    }
    
    public void deletarPartida(int peladaId, int peladeiroId) throws GenericException{
        // Only peladeiroId is checked; any peladaId, including 0, reaches the delete.
        if(peladeiroId == 0){//todo: validar o peladaId...
            throw new GenericException();
        }
        
        this.partidaPersistencia.deletar(peladaId, peladeiroId);
    }
    
    /**
     * Deletes by pelada alone; PeladaModel runs this as the first cleanup step of deletarPelada.
     */
    public void deletarPartida(int peladaId) throws GenericException{
        if(peladaId == 0){
            throw new GenericException();
        }
        
        this.partidaPersistencia.deletar(peladaId);
    }
    
    /**
     * Declares GenericException but checks nothing before querying.
     */
    public List<Partida> pesquisarPartidas(int peladaId) throws GenericException{
        return this.partidaPersistencia.pesquisar(peladaId);
    }
    
    public Partida pesquisar(int peladaId, int peladeiroId) throws GenericException{
        return this.partidaPersistencia.pesquisar(peladaId, peladeiroId);
    }
    
    public List<Partida> getTime1(int peladaId) {
        return this.partidaPersistencia.getTime1(peladaId);
    }

    public List<Partida> getTime2(int peladaId) {
        return this.partidaPersistencia.getTime2(peladaId);
    }
    
    /**
     * The passed list is handed over as is, and the persistence result is returned.
     */
    public List<Partida> getOrdenacao(int peladaId, List<Partida> partidas) {
        return partidaPersistencia.getOrdenacao(peladaId, partidas);
    }
}

/*
 * Records matches and answers questions about recent results, delegating to one
 * HistoricoPartidaPersistencia held in partidaJogadaPersistencia. Besides plain insert, query,
 * update and delete, it exposes the latest match for a pelada and streak checks on a team's recent
 * games.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartida;
import br.com.dorvetia.persistencia.HistoricoPartidaPersistencia;

import java.util.Date;
import java.util.List;

public class HistoricoPartidaModel {

    private HistoricoPartidaPersistencia partidaJogadaPersistencia;
    
    public HistoricoPartidaModel(Context context){
        this.partidaJogadaPersistencia = new HistoricoPartidaPersistencia(context);
    }
    
    /**
     * No validation happens in this method; the match goes straight to persistence, even though
     * CampoObrigtorioException is declared.
     */
    public void inserirPartidaJogada(HistoricoPartida historicoPartida) throws CampoObrigtorioException{
        this.partidaJogadaPersistencia.inserir(historicoPartida);
    }
    
    public List<HistoricoPartida> pesquisarPartidaJogadas(int peladaId, long jogo) throws InvalidIdException{
        return this.partidaJogadaPersistencia.pesquisar(peladaId, jogo);
    }
    
    /**
     * Returns whatever getUltimaPartida yields, with no check on peladaId.
     */
    public HistoricoPartida getUltimaPartidaJogada(int peladaId) {
        return partidaJogadaPersistencia.getUltimaPartida(peladaId);
    }

    public void atualizarPartidaJogada(HistoricoPartida historicoPartida)throws GenericException{
        if(historicoPartida == null){
            throw new GenericException();
        }        
        this.partidaJogadaPersistencia.atualizar(historicoPartida);
    }
    
    /**
     * A peladaId of 0 is rejected, while dateJogo, null included, is passed on as given.
     */
    public void deletarPartidaJogada(Date dateJogo, int peladaId)throws GenericException{
        if(peladaId == 0){
            throw new GenericException();
        }        
        this.partidaJogadaPersistencia.deletar(dateJogo, peladaId);   
    }

    public boolean timeJogouSequencia(int peladaId, int idTime, int quantidade) {
        return partidaJogadaPersistencia.timeJogouSequencia(peladaId, idTime, quantidade);
    }
    
    /**
     * Fixes the count at 5 when delegating, unlike timeJogouSequencia, which lets the caller pass
     * quantidade.
     */
    public List<Integer> getSequenciaUltimosJogos(int peladaId, int idTime){
        return partidaJogadaPersistencia.getSequenciaUltimosJogos(peladaId, idTime, 5);
    }
    
}

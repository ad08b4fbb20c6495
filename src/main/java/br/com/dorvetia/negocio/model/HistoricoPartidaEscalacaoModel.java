/*
 * Stores and queries lineup rows keyed by pelada, match (a long) and team, forwarding each call to
 * one HistoricoPartidaEscalacaoPersistencia created from the Context. Writes can be single or
 * batched, and updates require a non-null row. Deletes are keyed by match date, pelada and player.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.persistencia.HistoricoPartidaEscalacaoPersistencia;

import java.util.Date;
import java.util.List;

public class HistoricoPartidaEscalacaoModel {
    
    private HistoricoPartidaEscalacaoPersistencia historicoPartidaEscalacaoPersistencia;
    
    public HistoricoPartidaEscalacaoModel(Context context){
        this.historicoPartidaEscalacaoPersistencia = new HistoricoPartidaEscalacaoPersistencia(context);
    }
    
    /**
     * No checks run here; the row goes to the persistence layer as given.
     */
    public void inserirPartidaJogadaEscalacao(HistoricoPartidaEscalacao partidaJogadaEscalacao) {        
        this.historicoPartidaEscalacaoPersistencia.inserir(partidaJogadaEscalacao);
    }
    
    /**
     * Inserts one row at a time in list order. An empty list writes nothing and a null list throws
     * NullPointerException. If one insert throws, the rows already inserted stay in place.
     */
    public void inserirPartidaJogadaEscalacao(List<HistoricoPartidaEscalacao> historicoPartidasJogadasEscalacao) throws CampoObrigtorioException{
        for (HistoricoPartidaEscalacao historicoPartidaEscalacao: historicoPartidasJogadasEscalacao){
            this.historicoPartidaEscalacaoPersistencia.inserir(historicoPartidaEscalacao);
        }
    }
    
    /**
     * The jogo and time arguments pass through unchanged, narrowing results to one match and one
     * team.
     */
    public List<HistoricoPartidaEscalacao> pesquisarPartidaJogadaEscalacao(int peladaId, long jogo, int time) throws InvalidIdException{
        return this.historicoPartidaEscalacaoPersistencia.pesquisar(peladaId, jogo, time);
    } 
    
    /**
     * True when the player is in the stored lineup for that pelada, match and team.
     */
    public boolean isPeladeiroEscalado(int peladaId, long jogo, int peladeiroId, int time) throws InvalidIdException{
        return this.historicoPartidaEscalacaoPersistencia.isPeladeiroEscalado(peladaId, jogo, peladeiroId, time);
    }
    
    /**
     * Null is the only rejected input; the row's field contents are left to the persistence layer.
     */
    public void atualizarPartidaJogadaEscalacao(HistoricoPartidaEscalacao partidaJogadaEscalacao)throws GenericException{
        if(partidaJogadaEscalacao == null){
            throw new GenericException();
        }        
        this.historicoPartidaEscalacaoPersistencia.atualizar(partidaJogadaEscalacao);
    }
    
    public void deletarPartidaJogadaEscalacao(Date dateJogo, int peladaId, int peladeiroId)throws GenericException{
        // Only peladaId is checked; dateJogo and peladeiroId go through unvalidated, including a
        // null date.
        if(peladaId == 0){
            throw new GenericException();
        }        
        this.historicoPartidaEscalacaoPersistencia.deletar(dateJogo, peladaId, peladeiroId);   
    }

}

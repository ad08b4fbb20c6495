package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.persistencia.HistoricoPartidaDetalhePersistencia;

import java.util.List;

/**
 * Records match events (substitutions and others) by forwarding to
 * HistoricoPartidaDetalhePersistencia without any validation.
 */
public class HistoricoPartidaDetalheModel {
    
    private HistoricoPartidaDetalhePersistencia historicoPartidaDetPersistencia;
    
    public HistoricoPartidaDetalheModel(Context context){
        this.historicoPartidaDetPersistencia = new HistoricoPartidaDetalhePersistencia(context);
    }
    
    public void inserirPartidaJogadaDetalhe(HistoricoPartidaDetalhe partidaJogadaDetalhe) {        
        this.historicoPartidaDetPersistencia.inserir(partidaJogadaDetalhe);
    }
    
    public void deletarPartidaJogadaDetalhe(int detalheId){
        this.historicoPartidaDetPersistencia.deletar(detalheId);
    }
    
    public List<HistoricoPartidaDetalhe> pesquisarPartidaJogadasDetalhe(int peladaId, long data) throws InvalidIdException{
        return this.historicoPartidaDetPersistencia.pesquisar(peladaId, data);
    } 
    
    /**
     * The entering player's detail row takes the side of the player who left and stores that
     * player's id in peladeiroAuxId, so both sides of a substitution can be linked.
     */
    public void inserirPartidaJogadaDetalheSubstituicaoEntra(OrdemPeladeiro ordemPeladeiro, 
        Partida sai, long jogo, int tempo){
        
        // tipo 4: substituição (entra)
        HistoricoPartidaDetalhe partidaJogadaDet = new HistoricoPartidaDetalhe(
            jogo, ordemPeladeiro.getPeladaId(), ordemPeladeiro.getPeladeiroId(), sai.getPeladeiroId(),
            sai.getTime(), HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_ENTRA, tempo);
        
        this.inserirPartidaJogadaDetalhe(partidaJogadaDet);
    }
    
    /**
     * The leaving player's row stores partida.getTime() as its side, and the tempo parameter as the
     * last field.
     */
    public void inserirPartidaJogadaDetalheSubstituicaoSai(Partida partida, long jogo, int tempo){        
        
        // tipo 5: substituição (sai)
        HistoricoPartidaDetalhe partidaJogadaDet = new HistoricoPartidaDetalhe(
            jogo, partida.getPeladaId(), partida.getPeladeiroId(), -1,
            partida.getTime(), HistoricoPartidaDetalhe.ACAO_SUBSTITUICAO_SAI, tempo);
        
        this.inserirPartidaJogadaDetalhe(partidaJogadaDet);
    }

}

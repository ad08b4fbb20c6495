/*
 * Manages pelada records through PeladaPersistencia and, on delete, cascades cleanup across the
 * other models for that pelada. The Context is kept in mContext so deletarPelada can build
 * PartidaModel, OrdemPeladeiroModel, ProximoTimeModel and LancamentoFinanceiroModel on demand.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.persistencia.PeladaPersistencia;

import java.util.List;

public class PeladaModel {

    private Context mContext;
    private PeladaPersistencia peladaPersistencia;

    
    public PeladaModel(Context context){
        this.mContext = context;
        this.peladaPersistencia = new PeladaPersistencia(context);
    }
    
    /**
     * Only a null description is rejected; a null pelada throws NullPointerException first.
     */
    public void inserirPelada(Pelada pelada) throws CampoObrigtorioException{
        if(pelada.getDescricao() == null){
            throw new CampoObrigtorioException(R.string.descricaoObrigatorio);
        }
        
        this.peladaPersistencia.inserir(pelada);
    }
    
    /**
     * The description reaches the persistence query unchanged.
     */
    public List<Pelada> pesquisarPeladas(String descicao) throws InvalidIdException{
        return this.peladaPersistencia.pesquisar(descicao);
    }
    
    public Pelada pesquisarPeladas(int peladaId) throws InvalidIdException{
        return this.peladaPersistencia.pesquisar(peladaId);
    }
    
    public void atualizarPelada(Pelada pelada)throws GenericException{
        if(pelada == null){
            throw new GenericException();
        }        
        this.peladaPersistencia.atualizar(pelada);
    }
    
    /**
     * Order matters: dependent rows go first and the pelada row goes last. Each step's own guard
     * rejects only 0, which the check above already excludes, so those guards pass. An exception
     * from a later step stops the sequence, leaving earlier deletions done and the pelada row in
     * place.
     */
    public void deletarPelada(int peladaId)throws GenericException{
        if(peladaId == 0){
            throw new GenericException();
        }
        
        PartidaModel partidaModel = new PartidaModel(mContext);
        partidaModel.deletarPartida(peladaId);
        
        OrdemPeladeiroModel ordemModel = new OrdemPeladeiroModel(mContext);
        ordemModel.limparOrdemPeladeiro(peladaId);
        
        ProximoTimeModel proximoTimeModel = new ProximoTimeModel(mContext);
        proximoTimeModel.limparProximoTime(peladaId);
        
        LancamentoFinanceiroModel financeiroModel = new LancamentoFinanceiroModel(mContext);
        financeiroModel.deletarLancamentoFinanceiro(peladaId);
        
        this.peladaPersistencia.deletar(peladaId);
    }

    /**
     * Returns the persistence layer's highest pelada id as an int.
     */
    public int getMaxPeladaId() {
        return this.peladaPersistencia.getMaxPeladaId();
    }
}

/*
 * Validates and forwards financial entries for a pelada to one LancamentoFinanceiroPersistencia
 * built from the Context. Besides insert, update, query and delete, it exposes monthly totals, a
 * running balance, per-player entries and the generated monthly fee lookup. All of these are
 * scoped by peladaId, and most also by month and year. PeladaModel calls the single-argument
 * delete when a pelada is removed.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.persistencia.LancamentoFinanceiroPersistencia;

import java.util.List;

public class LancamentoFinanceiroModel {

    private LancamentoFinanceiroPersistencia lancamentoPersistencia;
    
    public LancamentoFinanceiroModel(Context context){
        this.lancamentoPersistencia = new LancamentoFinanceiroPersistencia(context);
    }
    
    /**
     * Category is checked before pelada, and both failures use the same campo_obrigatorio message,
     * so the caller cannot tell which field was missing.
     */
    public void inserirLancamentoFinanceiro(LancamentoFinanceiro lancamento) throws CampoObrigtorioException{
        if(lancamento.getCategoriaId() == 0){
            throw new CampoObrigtorioException(R.string.campo_obrigatorio);
        }
        
        // This check also rejects negatives, unlike the category check above, which lets a
        // negative id through: peladaId -1 fails while categoriaId -1 passes.
        if(lancamento.getPeladaId() <= 0){
            throw new CampoObrigtorioException(R.string.campo_obrigatorio);
        }
        
        this.lancamentoPersistencia.inserir(lancamento);
    }
    
    public List<LancamentoFinanceiro> pesquisar(int peladaId, int status, String descricao) throws InvalidIdException{
        return this.lancamentoPersistencia.pesquisar(peladaId, status, descricao);
    }
    
    public LancamentoFinanceiro pesquisar(int peladaId, long lancamentoId) throws InvalidIdException{
        return this.lancamentoPersistencia.pesquisar(peladaId, lancamentoId);
    }
    
    public void atualizarLancamentoFinanceiro(LancamentoFinanceiro lancamento)throws GenericException{
        if(lancamento == null){
            throw new GenericException();
        }        
        this.lancamentoPersistencia.atualizar(lancamento);
    }
    
    /**
     * Both values must be non-zero; with peladaId 3 and data 0 the call throws before any delete.
     */
    public void deletarLancamentoFinanceiro(int peladaId, long data)throws GenericException{
        if(peladaId == 0 || data == 0){
            throw new GenericException();
        }
        
        this.lancamentoPersistencia.deletar(peladaId, data);
    }

    /**
     * Passes only peladaId, with no date, to the delete.
     */
    public void deletarLancamentoFinanceiro(int peladaId)throws GenericException{
        if(peladaId == 0){
            throw new GenericException();
        }
        
        this.lancamentoPersistencia.deletar(peladaId);
    }
    
    public List<LancamentoFinanceiro> pesquisar(int peladaId, int mes, int ano) {
        return this.lancamentoPersistencia.pesquisar(peladaId, mes, ano);
    }
    
    public double getTotalDespesas(int peladaId, int mes, int ano) {
        return this.lancamentoPersistencia.getTotalDispesas(peladaId, mes, ano);
    }

    public double getTotalReceitas(int peladaId, int mes, int ano) {
       return this.lancamentoPersistencia.getTotalReceitas(peladaId, mes, ano);
    }
    
    /**
     * Takes no month or year, unlike the totals above.
     */
    public double getBalanco(int peladaId) {
        return this.lancamentoPersistencia.getSaldoCaixa(peladaId); 
    }

    public LancamentoFinanceiro getMensalidadeGerada(int peladaId, int mes, int ano, int peladeiroId) {
        return this.lancamentoPersistencia.getMensalidadeGerada(peladaId, mes, ano, peladeiroId);
    }
    
    /**
     * getTotalRecebidoMes and getTotalPagoMes make the same getTotalMes call and differ only in
     * the last argument: 0 here and 1 in getTotalPagoMes.
     */
    public double getTotalRecebidoMes(int peladaId, int mes, int ano) {
        return this.lancamentoPersistencia.getTotalMes(peladaId, mes, ano, 0);
    }

    public double getTotalPagoMes(int peladaId, int mes, int ano) {
        return this.lancamentoPersistencia.getTotalMes(peladaId, mes, ano, 1);
    }

    public List<LancamentoFinanceiro> getLancamentosPeladeiro(int peladaId, int peladeiroId, int mes, int ano) {
        return this.lancamentoPersistencia.getLancamentosPeladeiro(peladaId, peladeiroId, mes, ano);
    }
}

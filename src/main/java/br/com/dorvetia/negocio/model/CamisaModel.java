/*
 * Thin business layer over CamisaPersistencia. Each public method forwards to the persistence
 * object that the constructor builds from the Android Context, and the write paths run a guard
 * check first. Queries pass straight through with no checks.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.negocio.entidade.Camisa;
import br.com.dorvetia.persistencia.CamisaPersistencia;

import java.util.List;

public class CamisaModel {

    private CamisaPersistencia camisaPersistencia;
    
    public CamisaModel(Context context){
        this.camisaPersistencia = new CamisaPersistencia(context);
    }
    
    /**
     * A null camisa throws NullPointerException from getImagem before the declared exception can
     * be raised; apart from that, only a null image is rejected here.
     */
    public void inserir(Camisa camisa) throws CampoObrigtorioException{
        if(camisa.getImagem() == null){
            throw new CampoObrigtorioException(R.string.descricaoObrigatorio);
        }
        
        this.camisaPersistencia.inserir(camisa);
    }
    
    public List<Camisa> pesquisar(){
        return this.camisaPersistencia.pesquisar();
    }
    
    public Camisa pesquisar(int camisaId){
        return this.camisaPersistencia.pesquisar(camisaId);
    }
    
    public void atualizar(Camisa camisa)throws GenericException{
        if(camisa == null){
            throw new GenericException();
        }        
        this.camisaPersistencia.atualizar(camisa);
    }
    
    /**
     * Only 0 is rejected, so negative ids still reach the delete.
     */
    public void deletar(int camisaId)throws GenericException{
        if(camisaId == 0){
            throw new GenericException();
        }        
        this.camisaPersistencia.deletar(camisaId);
    }

}

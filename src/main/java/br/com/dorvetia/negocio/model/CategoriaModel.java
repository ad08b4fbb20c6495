/*
 * Guards writes and forwards reads for categories, sending every call to one CategoriaPersistencia
 * built from the given Context. Lookups are scoped by peladaId. The single-category lookup and the
 * delete need both peladaId and categoriaId, and getMensalidade fetches one category for a pelada.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.persistencia.CategoriaPersistencia;

import java.util.List;

public class CategoriaModel {

    private CategoriaPersistencia categoriaPersistencia;
    
    public CategoriaModel(Context context){
        this.categoriaPersistencia = new CategoriaPersistencia(context);
    }
    
    /**
     * An empty description passes, since only null is rejected; a null categoria throws
     * NullPointerException from getDescricao.
     */
    public void inserirCategoria(Categoria categoria) throws CampoObrigtorioException{
        if(categoria.getDescricao() == null){
            throw new CampoObrigtorioException(R.string.descricaoObrigatorio);
        }
        
        this.categoriaPersistencia.inserir(categoria);
    }
    
    /**
     * Filters by pelada, category type and description together, and the arguments reach the
     * persistence query unchanged.
     */
    public List<Categoria> pesquisarCategorias(int peladaId, int tipoCategoria, String descricao) throws InvalidIdException{
        return this.categoriaPersistencia.pesquisar(peladaId, tipoCategoria, descricao);
    }
    
    public Categoria pesquisarCategorias(int peladaId, int categoriaId) throws InvalidIdException{
        return this.categoriaPersistencia.pesquisar(peladaId, categoriaId);
    }
    
    public void atualizarCategoria(Categoria categoria)throws GenericException{
        if(categoria == null){
            throw new GenericException();
        }        
        this.categoriaPersistencia.atualizar(categoria);
    }
    
    /**
     * Either id being 0 blocks the delete, so both must be set; negative values pass.
     */
    public void deletarCategoria(int peladaId, int categoriaId)throws GenericException{
        if(peladaId == 0 || categoriaId == 0){
            throw new GenericException();
        }
        
        this.categoriaPersistencia.deletar(peladaId, categoriaId);
    }
    
    public Categoria getMensalidade(int peladaId){
        return this.categoriaPersistencia.getMensalidade(peladaId);
    }

}

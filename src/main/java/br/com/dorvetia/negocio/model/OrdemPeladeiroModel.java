/*
 * Guards and forwards operations on the player order of a pelada to one OrdemPeladeiroPersistencia
 * built from the Context. Writes reject missing input with GenericException, and the one-argument
 * search rejects negative ids with InvalidIdException. Generating, restoring and sorting the order
 * pass straight through.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.persistencia.OrdemPeladeiroPersistencia;

import java.util.List;

public class OrdemPeladeiroModel {

    private OrdemPeladeiroPersistencia ordemPeladeiroPersistencia;

    public OrdemPeladeiroModel(Context context) {
        ordemPeladeiroPersistencia = new OrdemPeladeiroPersistencia(context);
    }

    public void inserirOrdemPeladeiro(OrdemPeladeiro ordemPeladeiro) throws GenericException {
        if (ordemPeladeiro == null) {
            throw new GenericException();
        }
        ordemPeladeiroPersistencia.inserir(ordemPeladeiro);
    }

    public void atualizarOrdemPeladeiro(OrdemPeladeiro ordemPeladeiro) throws GenericException {

        if (ordemPeladeiro == null) {
            throw new GenericException();
        }
        ordemPeladeiroPersistencia.atualizar(ordemPeladeiro);
    }

    /**
     * A null argument throws NullPointerException from getPeladaId; only a peladaId of 0 raises
     * GenericException.
     */
    public void deletarOrdemPeladeiro(OrdemPeladeiro ordemPeladeiro) throws GenericException {
        if (ordemPeladeiro.getPeladaId() == 0) {
            throw new GenericException();
        }
        ordemPeladeiroPersistencia.deletar(ordemPeladeiro);
    }

    public List<OrdemPeladeiro> pesquisarOrdemPeladeiros(int peladaId) throws InvalidIdException {

        // Zero is accepted here, unlike limparOrdemPeladeiro, which rejects only 0; a negative id
        // such as -1 is the case that throws.
        if (peladaId < 0) {
            throw new InvalidIdException();
        }
        return ordemPeladeiroPersistencia.pesquisar(peladaId);
    }

    /**
     * This overload has no id check, so any pair reaches the query.
     */
    public List<OrdemPeladeiro> pesquisarOrdemPeladeiros(int peladaId, int peladeiroId) throws InvalidIdException {
        return ordemPeladeiroPersistencia.pesquisar(peladaId, peladeiroId);
    }

    /**
     * PeladaModel calls this while deleting a pelada, after its peladaId has already passed the
     * same non-zero check.
     */
    public void limparOrdemPeladeiro(int peladaId) throws GenericException {

        if (peladaId == 0) {
            throw new GenericException();
        }
        ordemPeladeiroPersistencia.limpar(peladaId);
    }

    public int gerarOrdem(int peladaId) {
        return ordemPeladeiroPersistencia.gerarOrdem(peladaId);
    }

    public void restaurarOrdemChegada(int peladaId) {
        ordemPeladeiroPersistencia.restaurarOrdemChegada(peladaId);
    }

    public List<OrdemPeladeiro> getOrdenacao(int peladaId, List<OrdemPeladeiro> listAux) {
        return ordemPeladeiroPersistencia.getOrdenacao(peladaId, listAux);
    }
}

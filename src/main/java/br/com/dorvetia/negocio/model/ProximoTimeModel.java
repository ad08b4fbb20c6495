/*
 * Guards writes to the next-team order of a pelada and forwards reads to a ProximoTimePersistencia
 * created from the constructor's Context. Insert and update reject only a null entry. Delete
 * rejects an entry whose pelada id is 0, and limparProximoTime rejects a pelada id of 0.
 * gerarOrdem and both searches pass through unchecked.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.OrdemPeladeiro;
import br.com.dorvetia.persistencia.ProximoTimePersistencia;

import java.util.List;

public class ProximoTimeModel {

    private ProximoTimePersistencia proximoTimePersistencia;

    public ProximoTimeModel(Context context) {
        proximoTimePersistencia = new ProximoTimePersistencia(context);
    }

    public void inserirProximoTime(OrdemPeladeiro ordemPeladeiro) throws GenericException {
        if (ordemPeladeiro == null) {
            throw new GenericException();
        }
        proximoTimePersistencia.inserir(ordemPeladeiro);
    }

    public void atualizarProximoTime(OrdemPeladeiro ordemPeladeiro) throws GenericException {
        if (ordemPeladeiro == null) {
            throw new GenericException();
        }
        proximoTimePersistencia.atualizar(ordemPeladeiro);
    }

    /**
     * Only getPeladaId is checked: 0 gives GenericException and nothing is deleted, while a null
     * entry throws NullPointerException here.
     */
    public void deletarProximoTime(OrdemPeladeiro ordemPeladeiro) throws GenericException {
        if (ordemPeladeiro.getPeladaId() == 0) {
            throw new GenericException();
        }
        proximoTimePersistencia.deletar(ordemPeladeiro);
    }

    public List<OrdemPeladeiro> pesquisarProximoTimes(int idPelada) throws InvalidIdException {
        return proximoTimePersistencia.pesquisar(idPelada);
    }

    /**
     * Narrows the pelada's entries to one peladeiro; both overloads declare InvalidIdException but
     * leave checking to persistence.
     */
    public List<OrdemPeladeiro> pesquisarProximoTimes(int idPelada, int idPeladeiro) throws InvalidIdException {
        return proximoTimePersistencia.pesquisar(idPelada, idPeladeiro);
    }

    /**
     * Works on the pelada id alone, with no peladeiro or entry given.
     */
    public void limparProximoTime(int idPelada) throws GenericException {
        if (idPelada == 0) {
            throw new GenericException();
        }
        proximoTimePersistencia.limpar(idPelada);
    }

    /**
     * The returned value comes wholly from persistence; no check on idPelada is made here.
     */
    public int gerarOrdem(int idPelada){
        return proximoTimePersistencia.gerarOrdem(idPelada);
    }
}

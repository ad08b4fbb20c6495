/*
 * Validates peladeiro records before storing them and forwards every other request to one
 * PeladeiroPersistencia built from the Android Context given at construction. Insert and update
 * share the same checks (object present, name not empty, e-mail well formed when one is typed) and
 * throw before any write. Delete checks only the id, removes the row, then deletes the photo file
 * from disk. Searches, rankings, match counters, history wipes and totals pass their pelada id and
 * arguments straight through. Two static helpers map a position code to color and background
 * resources without touching storage.
 */
package br.com.dorvetia.negocio.model;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.exception.CampoObrigtorioException;
import br.com.dorvetia.exception.EmailInvalidoException;
import br.com.dorvetia.exception.GenericException;
import br.com.dorvetia.exception.InvalidIdException;
import br.com.dorvetia.negocio.entidade.EstatisticaPosicaoPeladeiro;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.persistencia.PeladeiroPersistencia;
import br.com.dorvetia.util.Utilitarios;

import java.io.File;
import java.util.List;

public class PeladeiroModel {

    /**
     * Created once in the constructor and shared by every instance method; the static helpers
     * don't use it.
     */
    private PeladeiroPersistencia peladeiroPersistencia;

    public PeladeiroModel(Context context) {
        peladeiroPersistencia = new PeladeiroPersistencia(context);
    }

    /**
     * Checks run in order and the first failure throws, so nothing is written: a null peladeiro
     * gives GenericException, a name equal to the empty string gives CampoObrigtorioException with
     * the nome_obrigatorio message, and a non-blank e-mail refused by Utilitarios.validarEmail
     * gives EmailInvalidoException.
     */
    public void inserirPeladeiro(Peladeiro peladeiro) throws CampoObrigtorioException, EmailInvalidoException, GenericException {
        if (peladeiro == null) {
            throw new GenericException();
        }
        if (peladeiro.getNome().equals("")) {
            throw new CampoObrigtorioException(R.string.nome_obrigatorio);
        }
        // The e-mail is optional: it is trimmed only to test whether anything was typed, so an
        // e-mail of spaces skips validation, while a non-blank one goes to the validator
        // untrimmed.
        if (peladeiro.getEmail().trim().length() > 0) {
            if (!Utilitarios.validarEmail(peladeiro.getEmail())) {
                throw new EmailInvalidoException();
            }
        }
        peladeiroPersistencia.inserir(peladeiro);
    }

    /**
     * Same checks in the same order as inserirPeladeiro; keep the two in step when changing a
     * rule, so an update can't store data an insert would refuse.
     */
    public void atualizarPeladeiro(Peladeiro peladeiro) throws GenericException, EmailInvalidoException, CampoObrigtorioException {
        if (peladeiro == null) {
            throw new GenericException();
        }
        if (peladeiro.getNome().equals("")) {
            throw new CampoObrigtorioException(R.string.nome_obrigatorio);
        }
        if (peladeiro.getEmail().trim().length() > 0) {
            if (!Utilitarios.validarEmail(peladeiro.getEmail())) {
                throw new EmailInvalidoException();
            }
        }
        peladeiroPersistencia.atualizar(peladeiro);
    }

    /**
     * Only an id of 0 is rejected with GenericException, and a null peladeiro throws
     * NullPointerException here. The row is removed by pelada id and peladeiro id before the photo
     * is touched, so if the persistence call throws, the photo stays on disk.
     */
    public void deletarPeladeiro(Peladeiro peladeiro) throws GenericException {
        if (peladeiro.getId() == 0) {
            throw new GenericException();
        }
        peladeiroPersistencia.deletar(peladeiro.getIdPelada(), peladeiro.getId());
        if (peladeiro.getCaminhoFoto() != "") {
            File imagem = new File(peladeiro.getCaminhoFoto());
            // The boolean result of File.delete is ignored, so a photo that is already gone
            // doesn't interrupt the deletion.
            imagem.delete();
        }
    }

    /**
     * Filters by name within the pelada and always passes "nome" as the ordering.
     */
    public List<Peladeiro> pesquisarPeladeiros(int idPelada, String nome) throws InvalidIdException {
        return peladeiroPersistencia.pesquisar(idPelada, nome, "nome");
    }

    /**
     * Counterpart of pesquisarPeladeiros: passes an empty name filter and lets the caller choose
     * the ordering string.
     */
    public List<Peladeiro> pesquisarPeladeirosOrderBy(int idPelada, String ordenacao) throws InvalidIdException {
        return peladeiroPersistencia.pesquisar(idPelada, "", ordenacao);
    }

    public Peladeiro pesquisar(int idPelada, int id) {
        return peladeiroPersistencia.pesquisar(idPelada, id);
    }

    /**
     * Asks persistence for peladeiros outside the pelada's list, filtered by name and again
     * ordered by "nome".
     */
    public List<Peladeiro> peladeirosForaListaPelada(int idPelada, String nome) throws InvalidIdException {
        return peladeiroPersistencia.peladeirosForaListaPelada(idPelada, nome, "nome");
    }

    /**
     * Ranking lists are built entirely by the persistence layer; this model adds no sorting or
     * filtering.
     */
    public List<Peladeiro> listaArtilharia(int idPelada) throws InvalidIdException{
        return peladeiroPersistencia.listaArtilharia(idPelada);
    }

    public List<Peladeiro> listaAssistencia(int idPelada) throws InvalidIdException {
        return peladeiroPersistencia.listaAssistencia(idPelada);
    }

    public List<Peladeiro> listaCartaoAmarelo(int idPelada) throws InvalidIdException{
        return peladeiroPersistencia.listaCartaoAmarelo(idPelada);
    }

    public List<Peladeiro> listaCartaoVermelho(int idPelada) throws InvalidIdException{
        return peladeiroPersistencia.listaCartaoVermelho(idPelada);
    }

    /**
     * The match-event methods from here to removeAssistencia each forward one pelada id and
     * peladeiro id pair unchanged. None of them validates either id or catches anything, so ids
     * are checked, if at all, by persistence or by the caller.
     */
    public void addGolContra(int idPelada, int idPeladeiro) {
        peladeiroPersistencia.addGolContra(idPelada, idPeladeiro);
    }

    public void addGol(int idPelada, int idPeladeiro) {
        peladeiroPersistencia.addGol(idPelada, idPeladeiro);
    }

    public void removeGol(int idPelada, int idPeladeiro) {
        peladeiroPersistencia.removeGol(idPelada, idPeladeiro);
    }

    public void removeGolContra(int idPelada, int idPeladeiro) {
        peladeiroPersistencia.removeGolContra(idPelada, idPeladeiro);
    }

    public void addCartaoAmarelo(int idPelada, int idPeladeiro) {peladeiroPersistencia.addCartaoAmarelo(idPelada, idPeladeiro);    }

    public void removeCartaoAmarelo(int idPelada, int idPeladeiro) { peladeiroPersistencia.removeCartaoAmarelo(idPelada, idPeladeiro);    }

    public void addCartaoVermelho(int idPelada, int idPeladeiro) { peladeiroPersistencia.addCartaoVermelho(idPelada, idPeladeiro);    }

    public void removeCartaoVermelho(int idPelada, int idPeladeiro) {    peladeiroPersistencia.removeCartaoVermelho(idPelada, idPeladeiro);    }

    public void addPartida(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addPartida(idPelada, idPeladeiro);    }

    public void addVitoria(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addVitoria(idPelada, idPeladeiro);    }

    public void addDerrota(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addDerrota(idPelada, idPeladeiro);    }

    public void addSubstituicao(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addSubstituicao(idPelada, idPeladeiro);    }

    public void addEmpate(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addEmpate(idPelada, idPeladeiro);    }

    public void addAssistencia(int idPelada, int idPeladeiro) {    peladeiroPersistencia.addAssistencia(idPelada, idPeladeiro);    }

    public void removeAssistencia(int idPelada, int idPeladeiro) {    peladeiroPersistencia.removeAssistencia(idPelada, idPeladeiro); }

    /**
     * Each deletarHistorico pair offers two scopes: with idPeladeiro the wipe targets one player
     * in the pelada, without it the whole pelada. Both declare GenericException but pass the call
     * on without checks here.
     */
    public void deletarHistoricoArtilharia(int idPelada, int idPeladeiro) throws GenericException {
        peladeiroPersistencia.deletarHistoricoArtilharia(idPelada, idPeladeiro);
    }

    public void deletarHistoricoArtilharia(int idPelada) throws GenericException {
        peladeiroPersistencia.deletarHistoricoArtilharia(idPelada);
    }

    public void deletarHistoricoAssistencia(int idPelada, int idPeladeiro) throws GenericException {
        peladeiroPersistencia.deletarHistoricoAssistencia(idPelada, idPeladeiro);
    }

    public void deletarHistoricoAssistencia(int idPelada) throws GenericException {
        peladeiroPersistencia.deletarHistoricoAssistencia(idPelada);
    }

    public void deletarHistoricoCartoes(int idPelada, int idPeladeiro) throws GenericException{
        peladeiroPersistencia.deletarHistoricoCartoes(idPelada, idPeladeiro);
    }

    public void deletarHistoricoCartoes(int idPelada) throws GenericException{
        peladeiroPersistencia.deletarHistoricoCartoes(idPelada);
    }

    public void deletarHistoricoEstatisticas(int idPelada, int idPeladeiro) throws GenericException {
        peladeiroPersistencia.deletarHistoricoEstatisticas(idPelada, idPeladeiro);
    }

    public void deletarHistoricoEstatisticas(int idPelada) throws GenericException {
        peladeiroPersistencia.deletarHistoricoEstatisticas(idPelada);
    }

    /**
     * Matching is exact and case-sensitive. For example, "VOL" gives R.color.azul_bebe and "ZG"
     * gives R.color.amaralo, while "zg" or an unknown code falls to R.color.vende_centro. A null
     * posicao throws NullPointerException at the first equals.
     */
    public static int getTextColorByPosicaoPeladeiro(String posicao) {
        int textColorRes;
        // No code appears in two groups, so the order of the branches doesn't change the result.
        if (posicao.equals("PD") || posicao.equals("SA") || posicao.equals("CA") || posicao.equals("PE")) {
            textColorRes = R.color.vermelho;
        } else if (posicao.equals("ME") || posicao.equals("MO") || posicao.equals("MD") || posicao.equals("VOL")) {
            textColorRes = R.color.azul_bebe;
        } else if (posicao.equals("LE") || posicao.equals("ZG") || posicao.equals("LD")) {
            textColorRes = R.color.amaralo;
        } else {
            textColorRes = R.color.vende_centro;
        }
        return textColorRes;
    }

    /**
     * The position argument is not read: every position gets R.drawable.oval_primary_dark.
     */
    public static int getBackgroundByPosicaoPeladeiro(String posicao) {
        return R.drawable.oval_primary_dark;
    }

    /**
     * Neither inserirPeladeiro nor atualizarPeladeiro calls this, so a caller that needs a free
     * name within the pelada checks it here before saving.
     */
    public boolean nomeDisponivel(int idPelada, String nome) {
        return peladeiroPersistencia.nomeDisponivel(idPelada, nome);
    }

    public List<EstatisticaPosicaoPeladeiro> getEstatisticaPosicoes(int idPelada) {
        return peladeiroPersistencia.getEstatisticaPosicoes(idPelada);
    }

    /**
     * Totals and the most-wins, losses, draws and substitutions lookups are computed by
     * persistence for one pelada; nothing is cached here.
     */
    public int getTotalPeladeiros(int idPelada) {
        return peladeiroPersistencia.getTotalPeladeiros(idPelada);
    }

    public int getTotalGols(int idPelada) {
        return peladeiroPersistencia.getTotalGols(idPelada);
    }

    public int getTotalCartoesAmarelo(int idPelada) {
        return peladeiroPersistencia.getTotalCartoesAmarelo(idPelada);
    }

    public int getTotalCartoesVermelho(int idPelada) {
        return peladeiroPersistencia.getTotalCartoesVermelho(idPelada);
    }

    public Peladeiro getPeladeiroMaisVenceu(int idPelada) {
        return peladeiroPersistencia.getPeladeiroMaisVenceu(idPelada);
    }

    public Peladeiro getPeladeiroMaisPerdeu(int idPelada) {
        return peladeiroPersistencia.getPeladeiroMaisPerdeu(idPelada);
    }

    public Peladeiro getPeladeiroMaisEmpatou(int idPelada) {
        return peladeiroPersistencia.getPeladeiroMaisEmpatou(idPelada);
    }

    public Peladeiro getPeladeiroMaisSubstituido(int idPelada) {
        return peladeiroPersistencia.getPeladeiroMaisSubstituido(idPelada);
    }

    /**
     * mes is forwarded without any range check.
     */
    public List<Peladeiro> getAniversariantes(int idPelada, int mes) {
        return peladeiroPersistencia.getAniversariantes(idPelada, mes);
    }

    public List<Peladeiro> getMensalistas(int idPelada) {
        return peladeiroPersistencia.getMensalistas(idPelada);
    }
    
    /**
     * quantidade is passed through unchecked; how many rows come back and in what order is decided
     * by persistence.
     */
    public List<Peladeiro> getUltimosPeladeiros(int idPelada, int quantidade) {
    	return peladeiroPersistencia.getUltimosPeladeiros(idPelada, quantidade);
    }

}

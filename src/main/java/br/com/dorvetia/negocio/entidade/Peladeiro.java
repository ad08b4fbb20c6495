/*
 * Holds one player's record: contact data, photo path, up to three positions, skill level, birth
 * date, a monthly-payer flag, shirt number, best foot and counters for goals, cards, matches and
 * results. idPelada links the player to a Pelada. The @Parcel annotation and package-visible
 * fields let Peladeiro$$Parcelable copy every field through a Parcel. Besides plain getters and
 * setters, it has three helpers: getNomeAbreviado, which passes the name to
 * Utilitarios.abreviarNome; getMelhorPeRes, which turns melhorPe into a string resource id; and
 * getMelhorPeId, which turns a label back into 0 or 1.
 */
package br.com.dorvetia.negocio.entidade;

import br.com.dorvetia.R;
import br.com.dorvetia.util.Utilitarios;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class Peladeiro {
    /**
     * Package-private so Peladeiro$$Parcelable can read and assign them. A new field must also be
     * added to its write and read, in the same position in both.
     */
    int id;
    int idPelada;
    String nome;
    String email;
    String celular;
    /**
     * Each counter is stored on its own. Changing qtdVitoria does not change qtdPartida or
     * qtdPontos, so code that records a result must update each counter it needs.
     */
    int qtdGol;
    int qtdCartaoAmarelo;
    int qtdCartaoVermelho;
    int qtdPartida;
    int qtdVitoria;
    int qtdDerrota;
    int qtdSubstituicao;
    int qtdEmpate;
    String caminhoFoto;
    /**
     * Stored as an int flag; the no-arg constructor sets 1.
     */
    int ativo;
    String posicao1;
    String posicao2;
    String posicao3;
    int nivelTecnico;
    int qtdPontos;
    /**
     * The only field that the no-arg constructor leaves null; the strings start as empty text.
     */
    Date dataNascimento;
    int mensalista;
    int qtdAssistencia;
    int melhorPe; //0 = direito (default)
    int numCamisa;

    /**
     * Sets empty strings rather than null, so a fresh object can be shown without null checks. It
     * starts with nivelTecnico 3, ativo 1, mensalista 0 and melhorPe 0.
     */
    public Peladeiro() {
        this.id = 0;
        this.idPelada = 0;
        this.nome = "";
        this.email = "";
        this.celular = "";
        this.qtdGol = 0;
        this.qtdCartaoAmarelo = 0;
        this.qtdCartaoVermelho = 0;
        this.qtdPartida = 0;
        this.qtdVitoria = 0;
        this.qtdDerrota = 0;
        this.qtdSubstituicao = 0;
        this.qtdEmpate = 0;
        this.caminhoFoto = "";
        this.ativo = 1;
        this.posicao1 = "";
        this.posicao2 = "";
        this.posicao3 = "";
        this.nivelTecnico = 3;
        this.qtdPontos = 0;
        this.dataNascimento = null;
        this.mensalista = 0; //não
        this.qtdAssistencia = 0;
        this.setNumCamisa(0);
        this.melhorPe = 0;
    }

    /**
     * The last two parameters are numCamisa and then melhorPe, the reverse of their declaration
     * order. Both are ints, so passing them swapped still compiles.
     */
    public Peladeiro(int id,
                     int idPelada,
                     String nome,
                     String email,
                     String celular,
                     int qtdGol,
                     int qtdCartaoAmarelo,
                     int qtdCartaoVermelho,
                     int qtdPartida,
                     int qtdVitoria,
                     int qtdDerrota,
                     int qtdSubstituicao,
                     int qtdEmpate,
                     String caminhoFoto,
                     int ativo,
                     String posicao1,
                     String posicao2,
                     String posicao3,
                     int nivelTecnico,
                     int qtdPontos,
                     Date dataNascimento,
                     int mensalista,
                     int qtdAssistencia,
                     int numCamisa,
                     int melhorPe) {
        this.id = id;
        this.idPelada = idPelada;
        this.nome = nome;
        this.email = email;
        this.celular = celular;
        this.qtdGol = qtdGol;
        this.qtdCartaoAmarelo = qtdCartaoAmarelo;
        this.qtdCartaoVermelho = qtdCartaoVermelho;
        this.qtdPartida = qtdPartida;
        this.qtdVitoria = qtdVitoria;
        this.qtdDerrota = qtdDerrota;
        this.qtdSubstituicao = qtdSubstituicao;
        this.qtdEmpate = qtdEmpate;
        this.caminhoFoto = caminhoFoto;
        this.ativo = ativo;
        this.posicao1 = posicao1;
        this.posicao2 = posicao2;
        this.posicao3 = posicao3;
        this.nivelTecnico = nivelTecnico;
        this.qtdPontos = qtdPontos;
        this.dataNascimento = dataNascimento;
        this.mensalista = mensalista;
        this.qtdAssistencia = qtdAssistencia;
        // These setters only assign, so the result is the same as setting the fields directly.
        this.setNumCamisa(numCamisa);
        this.setMelhorPe(melhorPe);
    }

    /**
     * Like the other setters, this one accepts any int, including negatives, with no check against
     * other counters.
     */
    public int getQtdPartida() {
        return qtdPartida;
    }

    public void setQtdPartida(int qtdPartida) {
        this.qtdPartida = qtdPartida;
    }

    public int getQtdVitoria() {
        return qtdVitoria;
    }

    public void setQtdVitoria(int qtdVitoria) {
        this.qtdVitoria = qtdVitoria;
    }

    public int getQtdDerrota() {
        return qtdDerrota;
    }

    public void setQtdDerrota(int qtdDerrota) {
        this.qtdDerrota = qtdDerrota;
    }

    public int getQtdSubstituicao() {
        return qtdSubstituicao;
    }

    public void setQtdSubstituicao(int qtdSubstituicao) {
        this.qtdSubstituicao = qtdSubstituicao;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdPelada() {
        return idPelada;
    }

    public void setIdPelada(int idPelada) {
        this.idPelada = idPelada;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Computed on every call from the current nome and nothing is cached, so setNome changes the
     * next result.
     */
    public String getNomeAbreviado() {
        return Utilitarios.abreviarNome(nome);
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public int getQtdGol() {
        return qtdGol;
    }

    public void setQtdGol(int qtdGol) {
        this.qtdGol = qtdGol;
    }

    public int getQtdCartaoAmarelo() {
        return qtdCartaoAmarelo;
    }

    public void setQtdCartaoAmarelo(int qtdCartaoAmarelo) {
        this.qtdCartaoAmarelo = qtdCartaoAmarelo;
    }

    public int getQtdCartaoVermelho() {
        return qtdCartaoVermelho;
    }

    public void setQtdCartaoVermelho(int qtdCartaoVermelho) {
        this.qtdCartaoVermelho = qtdCartaoVermelho;
    }

    public int getQtdEmpate() {
        return qtdEmpate;
    }

    public void setQtdEmpate(int qtdEmpate) {
        this.qtdEmpate = qtdEmpate;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public int getAtivo() {
        return ativo;
    }

    public void setAtivo(int ativo) {
        this.ativo = ativo;
    }

    public String getPosicao1() {
        return posicao1;
    }

    public void setPosicao1(String posicao1) {
        this.posicao1 = posicao1;
    }

    public String getPosicao2() {
        return posicao2;
    }

    public void setPosicao2(String posicao2) {
        this.posicao2 = posicao2;
    }

    public String getPosicao3() {
        return posicao3;
    }

    public void setPosicao3(String posicao3) {
        this.posicao3 = posicao3;
    }

    public int getNivelTecnico() {
        return nivelTecnico;
    }

    public void setNivelTecnico(int nivelTecnico) {
        this.nivelTecnico = nivelTecnico;
    }

    public int getQtdPontos() {
        return qtdPontos;
    }

    public void setQtdPontos(int qtdPontos) {
        this.qtdPontos = qtdPontos;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    /**
     * The stored reference is kept as given, so changes made later to that Date object show here
     * too.
     */
    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public int getMensalista() {
        return mensalista;
    }

    public void setMensalista(int mensalista) {
        this.mensalista = mensalista;
    }

    public int getQtdAssistencia() {
        return qtdAssistencia;
    }

    public void setQtdAssistencia(int qtdAssistencia) {
        this.qtdAssistencia = qtdAssistencia;
    }

    public int getNumCamisa() {
        return numCamisa;
    }

    public void setNumCamisa(int numCamisa) {
        this.numCamisa = numCamisa;
    }

    public int getMelhorPe() {
        return melhorPe;
    }

    public void setMelhorPe(int melhorPe) {
        this.melhorPe = melhorPe;
    }

    /**
     * Only 0 maps to R.string.direito; any other value, such as 1 or -1, gives R.string.esquerdo.
     * It returns a resource id, which the caller still has to resolve to text.
     */
    public int getMelhorPeRes() {
        return this.melhorPe == 0 ? R.string.direito : R.string.esquerdo;
    }

    /**
     * Uses no fields. It returns 0 when melhorPeStr equals compare and 1 otherwise. For example,
     * with compare set to the text of R.string.direito, that same text gives 0 and any other label
     * gives 1. A null melhorPeStr throws NullPointerException.
     */
    public int getMelhorPeId(String melhorPeStr, String compare) {
        return melhorPeStr.equals(compare) ? 0 : 1;
    }
}

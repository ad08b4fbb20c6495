/*
 * Holds one OrdemPeladeiro entry (ordem, nome, a dataHoraChegada timestamp, caminhoFoto, two ids,
 * nivelTecnico and three posicao strings) with getters and setters, plus two static comparators
 * for sorting lists of entries. Fields are package-private so OrdemPeladeiro$$Parcelable, in the
 * same package, can assign them directly after building an instance with the no-argument
 * constructor.
 */
package br.com.dorvetia.negocio.entidade;

import br.com.dorvetia.util.Utilitarios;

import java.util.Comparator;

import org.parceler.Parcel;

@Parcel
public class OrdemPeladeiro {
    int ordem;
    String nome;
    long dataHoraChegada;
    String caminhoFoto;
    int peladaId;
    int peladeiroId;
    int nivelTecnico;
    String posicao1;
    String posicao2;
    String posicao3;

    public OrdemPeladeiro() {
    }

    public OrdemPeladeiro(int _peladaId, int _peladeiroId, long _dataHoraChegada, int _ordem, String _nome, String _caminhoFoto, int _nivelTecnico, String _posicao1, String _posicao2, String _posicao3) {
        this.ordem = _ordem;
        this.nome = _nome;
        this.dataHoraChegada = _dataHoraChegada;
        this.caminhoFoto = _caminhoFoto;
        this.peladaId = _peladaId;
        this.peladeiroId = _peladeiroId;
        this.nivelTecnico = _nivelTecnico;
        this.posicao1 = _posicao1;
        this.posicao2 = _posicao2;
        this.posicao3 = _posicao3;
    }

    public OrdemPeladeiro(int _peladaId, int _peladeiroId) {
        // Defaults: dataHoraChegada is the current time in milliseconds, ordem is 0, nivelTecnico
        // is 3, and every string is empty.
        this(_peladaId, _peladeiroId, System.currentTimeMillis(), 0, "", "", 3, "", "", "");
    }

    public int getPeladaId() {
        return peladaId;
    }

    public void setPeladaId(int peladaId) {
        this.peladaId = peladaId;
    }

    public int getPeladeiroId() {
        return peladeiroId;
    }

    public void setPeladeiroId(int peladeiroId) {
        this.peladeiroId = peladeiroId;
    }

    public int getOrdem() {
        return ordem;
    }

    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Delegates to Utilitarios.abreviarNome with the stored nome; after the two-argument
     * constructor that is the empty string.
     */
    public String getNomeAbreviado() {
        return Utilitarios.abreviarNome(nome);
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public long getDataHoraChegada() {
        return dataHoraChegada;
    }

    public void setDataHoraChegada(long dataHoraChegada) {
        this.dataHoraChegada = dataHoraChegada;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public int getNivelTecnico() {
        return nivelTecnico;
    }

    public void setNivelTecnico(int nivelTecnico) {
        this.nivelTecnico = nivelTecnico;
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

    /**
     * Compares the decimal text of nivelTecnico with o2's text first, which reverses the order.
     * For example, levels 5 and 3 become "3".compareTo("5"), which is negative, so 5 sorts before
     * 3.
     */
    public static Comparator<OrdemPeladeiro> PeladeiroNivelTecnicoComparator = new Comparator<OrdemPeladeiro>() {
        @Override
        public int compare(OrdemPeladeiro o1, OrdemPeladeiro o2) {
            String nivelTecnico1 = String.valueOf(o1.getNivelTecnico());
            String nivelTecnico2 = String.valueOf(o2.getNivelTecnico());

            return nivelTecnico2.compareTo(nivelTecnico1);
        }
    };

    /**
     * Sorts by posicao1 text in reverse natural String order, so "B" comes before "A".
     * String.valueOf turns a null posicao1 into the text "null", so a null value does not throw
     * and sorts among the others as that word.
     */
    public static Comparator<OrdemPeladeiro> PeladeiroPosicaoComparator = new Comparator<OrdemPeladeiro>() {
        @Override
        public int compare(OrdemPeladeiro o1, OrdemPeladeiro o2) {
            String posicao1 = String.valueOf(o1.getPosicao1());
            String posicao2 = String.valueOf(o2.getPosicao1());

            return posicao2.compareTo(posicao1);
        }
    };
}

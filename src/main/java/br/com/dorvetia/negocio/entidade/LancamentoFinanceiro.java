/*
 * Holds a LancamentoFinanceiro record: two ids, descricao, status, a Date, a double valor,
 * categoriaId, a long dataHoraLanc and three display strings, each reached through a plain getter
 * and setter. The @Parcel annotation and the no-argument constructor let
 * LancamentoFinanceiro$$Parcelable create an instance and assign its fields while it reads from a
 * parcel.
 */
package br.com.dorvetia.negocio.entidade;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class LancamentoFinanceiro {
    /**
     * These fields are package-private rather than private because
     * LancamentoFinanceiro$$Parcelable, in the same package, reads and writes them directly;
     * making them private would break that class.
     */
    int peladaId;
    int peladeiroId;
    String descricao;
    int status;
    Date data;
    double valor;
    int categoriaId;
    long dataHoraLanc;
    String nomePeladeiro;
    String caminhoFoto;
    String descricaoCategoria;

    public LancamentoFinanceiro() {
    }

    public LancamentoFinanceiro(long _dataHoraLanc, int _peladaId, int _peladeiroId,
                                String _descricao, int _status, Date _data, double _valor, int _categoriaId,
                                String _nomePeladeiro, String _caminhoFoto, String _descricaoCategoria) {
        this.dataHoraLanc = _dataHoraLanc;
        this.peladaId = _peladaId;
        this.peladeiroId = _peladeiroId;
        this.descricao = _descricao;
        this.status = _status;
        this.data = _data;
        this.valor = _valor;
        this.categoriaId = _categoriaId;
        this.nomePeladeiro = _nomePeladeiro;
        this.caminhoFoto = _caminhoFoto;
        this.descricaoCategoria = _descricaoCategoria;
    }

    public LancamentoFinanceiro(long _dataHoraLanc, int _peladaId, int _peladeiroId,
                                String _descricao, int _status, Date _data, double _valor, int _categoriaId) {
        // Fills nomePeladeiro, caminhoFoto and descricaoCategoria with empty strings, so their
        // getters return "" rather than null for entries built this way.
        this(_dataHoraLanc, _peladaId, _peladeiroId, _descricao, _status, _data, _valor, _categoriaId,
                "", "", "");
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this entry.
     * setData likewise keeps the caller's instance rather than a copy.
     */
    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public double getValor() {
        return valor;
    }

    /**
     * Stores the amount as given, with no rounding, so whatever double arithmetic produced it is
     * what gets written to a parcel.
     */
    public void setValor(double valor) {
        this.valor = valor;
    }

    public int getCategoriaId() {
        return categoriaId;
    }

    public void setCategoriaId(int categoriaId) {
        this.categoriaId = categoriaId;
    }

    public long getDataHoraLanc() {
        return dataHoraLanc;
    }

    public void setDataHoraLanc(long dataHoraLanc) {
        this.dataHoraLanc = dataHoraLanc;
    }

    public String getNomePeladeiro() {
        return nomePeladeiro;
    }

    public void setNomePeladeiro(String nomePeladeiro) {
        this.nomePeladeiro = nomePeladeiro;
    }

    public String getCaminhoFoto() {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto) {
        this.caminhoFoto = caminhoFoto;
    }

    public String getDescricaoCategoria() {
        return descricaoCategoria;
    }

    public void setDescricaoCategoria(String descricaoCategoria) {
        this.descricaoCategoria = descricaoCategoria;
    }
}

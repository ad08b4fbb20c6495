package br.com.dorvetia.negocio.entidade;

import org.parceler.Parcel;

/**
 * Income or expense category of a pelada's cash book; Parceler reads and writes these
 * package-private fields directly, and the no-arg constructor is the one it uses.
 */
@Parcel
public class Categoria {
    int peladaId;
    int categoriaId;
    String descricao;
    // 0 = receita, 1 = despesa
    int tipo;
    // 1 marks the pelada's monthly-fee category, 0 any other
    int mensalidade;

    public Categoria() {
    }

    public Categoria(final int peladaId, final int categoriaId, final String descricao, final int tipo, final int mensalidade) {
        this.peladaId = peladaId;
        this.categoriaId = categoriaId;
        this.descricao = descricao;
        this.tipo = tipo;
        this.mensalidade = mensalidade;
    }

    public int getPeladaId() {
        return peladaId;
    }

    public int getCategoriaId() {
        return categoriaId;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(final int tipo) {
        this.tipo = tipo;
    }

    public int getMensalidade() {
        return mensalidade;
    }
}

/*
 * Adds a boolean selection flag to Peladeiro, left package-private so the Parcelable wrapper can
 * set it directly.
 */
package br.com.dorvetia.negocio.entidade;

import org.parceler.Parcel;

@Parcel
public class PeladeiroSelecionado extends Peladeiro{

    boolean selecionado;

    public boolean isSelecionado() {
        return selecionado;
    }

    public void setSelecionado(final boolean selecionado) {
        this.selecionado = selecionado;
    }
}

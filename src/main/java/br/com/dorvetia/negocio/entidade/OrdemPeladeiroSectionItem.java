/*
 * Wraps one OrdemPeladeiro as a Section whose isSection always returns false, marking it as a
 * non-section entry in a Section list. The constructor stores the wrapped entry through
 * setOrdemPeladeiro.
 */
package br.com.dorvetia.negocio.entidade;

public class OrdemPeladeiroSectionItem implements Section {
    private OrdemPeladeiro ordemPeladeiro;

    public OrdemPeladeiroSectionItem(OrdemPeladeiro ordemPeladeiro) {
        setOrdemPeladeiro(ordemPeladeiro);
    }

    @Override
    public boolean isSection() {
        return false;
    }

    public OrdemPeladeiro getOrdemPeladeiro() {
        return ordemPeladeiro;
    }

    public void setOrdemPeladeiro(OrdemPeladeiro ordemPeladeiro) {
        this.ordemPeladeiro = ordemPeladeiro;
    }
}

/*
 * Plain data holder with an int id, an int bgImagem and a String Imagem, exposed through getters
 * and setters. The fields are package-private so the Parcel wrapper in this package can read and
 * assign them directly. That wrapper also depends on the no-argument constructor to build an empty
 * instance.
 */
package br.com.dorvetia.negocio.entidade;

import org.parceler.Parcel;

@Parcel
public class Camisa {

    private static final long serialVersionUID = 1L;
    int camisaId;
    int bgImagem;
    String Imagem;

    public Camisa() {}

    public Camisa(int camisaId, int bgImagem, String imagem) {
        this.camisaId = camisaId;
        this.bgImagem = bgImagem;
        Imagem = imagem;
    }

    public int getCamisaId() {
        return camisaId;
    }

    public void setCamisaId(int camisaId) {
        this.camisaId = camisaId;
    }

    public int getBgImagem() {
        return bgImagem;
    }

    public void setBgImagem(int bgImagem) {
        this.bgImagem = bgImagem;
    }

    public String getImagem() {
        return Imagem;
    }

    public void setImagem(String imagem) {
        Imagem = imagem;
    }
}

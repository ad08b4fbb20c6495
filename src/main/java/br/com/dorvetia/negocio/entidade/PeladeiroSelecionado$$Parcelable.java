/*
 * Copies a PeladeiroSelecionado into an Android Parcel and back, one field at a time. Parceler's
 * IdentityCollection lets an instance already handled in the same pass travel as a single integer
 * key. writeToParcel and CREATOR.createFromParcel each start a fresh collection and delegate to
 * the static write and read, which can also be called with a shared collection. write and read
 * must list the fields in the same order and with matching types, because a Parcel carries no
 * field names.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PeladeiroSelecionado$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.PeladeiroSelecionado>
{

    /**
     * Holds the object passed to the constructor, or the one createFromParcel rebuilt; getParcel
     * returns it unchanged.
     */
    private br.com.dorvetia.negocio.entidade.PeladeiroSelecionado peladeiroSelecionado$$0;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper from a Parcel, so removing or
     * renaming it breaks unmarshalling.
     */
    public final static Parcelable.Creator<br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable>() {


        public br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        // Allocates an array of the requested size whose slots all start as null.
        public br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.PeladeiroSelecionado$$Parcelable[size] ;
        }

    }
    ;

    public PeladeiroSelecionado$$Parcelable(br.com.dorvetia.negocio.entidade.PeladeiroSelecionado peladeiroSelecionado$$2) {
        peladeiroSelecionado$$0 = peladeiroSelecionado$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means identity sharing covers only this one write.
        write(peladeiroSelecionado$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.PeladeiroSelecionado peladeiroSelecionado$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap) {
        // getKey answers -1 when this instance has not yet been written through this collection.
        // Otherwise only its existing key is written, and read returns the same object for it.
        // Example: writing one object twice with a shared collection emits a key and 26 field
        // values, then that key alone.
        int key = identityMap .getKey(peladeiroSelecionado$$1);
        if (key != -1) {
            parcel$$1 .writeInt(key);
        } else {
            // put registers the instance and returns its new key, which leads the record so read
            // can map it back.
            parcel$$1 .writeInt(identityMap .put(peladeiroSelecionado$$1));
            // The boolean goes out as 1 or 0, and read treats only 1 as true.
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .selecionado ? 1 : 0);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .ativo);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .mensalista);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdVitoria);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdDerrota);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdGol);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .nivelTecnico);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdEmpate);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .celular);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .numCamisa);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .id);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .posicao2);
            // The Date travels as a Serializable and is cast back to Date on read.
            parcel$$1 .writeSerializable(peladeiroSelecionado$$1 .dataNascimento);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .posicao3);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .email);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .posicao1);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdCartaoAmarelo);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .melhorPe);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .nome);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdPartida);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdPontos);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdCartaoVermelho);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .idPelada);
            parcel$$1 .writeString(peladeiroSelecionado$$1 .caminhoFoto);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdAssistencia);
            parcel$$1 .writeInt(peladeiroSelecionado$$1 .qtdSubstituicao);
        }
    }

    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    public br.com.dorvetia.negocio.entidade.PeladeiroSelecionado getParcel() {
        return peladeiroSelecionado$$0;
    }

    public static br.com.dorvetia.negocio.entidade.PeladeiroSelecionado read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap) {
        // The first int is the key that write placed ahead of the fields.
        int id = parcel$$2 .readInt();
        // A key already in the collection means the object was rebuilt earlier in this pass, so
        // that instance is returned. A key that is only reserved belongs to an object still being
        // built, and the loop is reported by throwing.
        if (identityMap .containsKey(id)) {
            if (identityMap .isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(id);
        } else {
            // The instance is registered under a reserved slot before any field is read and under
            // the parcel's key after the last one, so a reference back to it can be detected.
            int reservation$$0 = identityMap .reserve();
            br.com.dorvetia.negocio.entidade.PeladeiroSelecionado peladeiroSelecionado$$3 = new br.com.dorvetia.negocio.entidade.PeladeiroSelecionado();
            identityMap .put(reservation$$0, peladeiroSelecionado$$3);
            // Reads follow write's order exactly; swapping two lines shifts every later value into
            // the wrong field.
            peladeiroSelecionado$$3 .selecionado = parcel$$2 .readInt() == 1;
            peladeiroSelecionado$$3 .ativo = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .mensalista = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdVitoria = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdDerrota = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdGol = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .nivelTecnico = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdEmpate = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .celular = parcel$$2 .readString();
            peladeiroSelecionado$$3 .numCamisa = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .id = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .posicao2 = parcel$$2 .readString();
            peladeiroSelecionado$$3 .dataNascimento = ((java.util.Date) parcel$$2 .readSerializable());
            peladeiroSelecionado$$3 .posicao3 = parcel$$2 .readString();
            peladeiroSelecionado$$3 .email = parcel$$2 .readString();
            peladeiroSelecionado$$3 .posicao1 = parcel$$2 .readString();
            peladeiroSelecionado$$3 .qtdCartaoAmarelo = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .melhorPe = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .nome = parcel$$2 .readString();
            peladeiroSelecionado$$3 .qtdPartida = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdPontos = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdCartaoVermelho = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .idPelada = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .caminhoFoto = parcel$$2 .readString();
            peladeiroSelecionado$$3 .qtdAssistencia = parcel$$2 .readInt();
            peladeiroSelecionado$$3 .qtdSubstituicao = parcel$$2 .readInt();
            identityMap .put(id, peladeiroSelecionado$$3);
            return peladeiroSelecionado$$3;
        }
    }

}

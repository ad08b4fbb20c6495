/*
 * Lets a Pelada travel through an Android Parcel. writeToParcel passes the wrapped object to the
 * static write, and CREATOR.createFromParcel passes the parcel to the static read, each with a new
 * IdentityCollection. write puts an identity int first and then the fields in a fixed order, and
 * read must take them back in exactly that order, so the two lists have to change together. An
 * object already registered in the same map is written as its identity int alone, and read hands
 * back the instance already built for that id.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Pelada$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.Pelada>
{

    /**
     * The Pelada wrapped by this object; getParcel returns it and writeToParcel serializes it.
     */
    private br.com.dorvetia.negocio.entidade.Pelada pelada$$0;

    /**
     * Android looks up this public static CREATOR field to rebuild the wrapper on the receiving
     * side.
     */
    public static final Parcelable.Creator<Pelada$$Parcelable> CREATOR = new Parcelable.Creator<Pelada$$Parcelable>() {


        @Override
        public Pelada$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A fresh IdentityCollection per parcel keeps ids read from this parcel from resolving
            // to objects of another one.
            return new Pelada$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public Pelada$$Parcelable[] newArray(int size) {
            return new Pelada$$Parcelable[size] ;
        }

    }
    ;

    public Pelada$$Parcelable(br.com.dorvetia.negocio.entidade.Pelada pelada$$2) {
        this.pelada$$0 = pelada$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new map here means identity numbering starts over for every parcel written.
        write(pelada$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.Pelada pelada$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A result of -1 means this instance has not yet been written with this map.
        int identity$$0 = identityMap$$0 .getKey(pelada$$1);
        if (identity$$0 != -1) {
            // Back-reference: only the id is written, no fields, and read resolves it through
            // identityMap.get.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its id, which becomes the header. The 14
            // values that follow (11 ints, 3 strings) must keep the same order as the reads in
            // read.
            parcel$$1 .writeInt(identityMap$$0 .put(pelada$$1));
            parcel$$1 .writeInt(pelada$$1 .telaPartidaAtiva);
            parcel$$1 .writeInt(pelada$$1 .ordemChegada);
            parcel$$1 .writeString(pelada$$1 .nome);
            parcel$$1 .writeString(pelada$$1 .descricao);
            parcel$$1 .writeInt(pelada$$1 .qtdTempo);
            parcel$$1 .writeInt(pelada$$1 .nivelTecnico);
            parcel$$1 .writeInt(pelada$$1 .considerarPosicao);
            parcel$$1 .writeInt(pelada$$1 .numJogadores);
            parcel$$1 .writeInt(pelada$$1 .ordemChegadaSemSorteio);
            parcel$$1 .writeString(pelada$$1 .formatoData);
            parcel$$1 .writeInt(pelada$$1 .id);
            parcel$$1 .writeInt(pelada$$1 .contabilizaGolContra);
            parcel$$1 .writeInt(pelada$$1 .duracaoTempo);
            parcel$$1 .writeInt(pelada$$1 .limiteGolsEquipe);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields written above carries a file descriptor.
        return  0;
    }

    @Override
    public br.com.dorvetia.negocio.entidade.Pelada getParcel() {
        return pelada$$0;
    }

    public static br.com.dorvetia.negocio.entidade.Pelada read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        // The first int of every entry is the identity id that write put in front.
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A known id that is still only reserved refers to an object whose build has not
            // finished, so reading cannot go on and it stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            // The instance is created with the no-arg constructor and stored under a reserved key
            // before any field is read, so its slot exists while the fields are filled.
            int key$$0 = identityMap$$1 .reserve();
            br.com.dorvetia.negocio.entidade.Pelada pelada$$3 = new br.com.dorvetia.negocio.entidade.Pelada();
            identityMap$$1 .put(key$$0, pelada$$3);
            // The reads follow the same order as write. For example, swapping the writes of
            // qtdTempo and nivelTecnico without swapping these reads would put each value in the
            // other field.
            pelada$$3 .telaPartidaAtiva = parcel$$4 .readInt();
            pelada$$3 .ordemChegada = parcel$$4 .readInt();
            pelada$$3 .nome = parcel$$4 .readString();
            pelada$$3 .descricao = parcel$$4 .readString();
            pelada$$3 .qtdTempo = parcel$$4 .readInt();
            pelada$$3 .nivelTecnico = parcel$$4 .readInt();
            pelada$$3 .considerarPosicao = parcel$$4 .readInt();
            pelada$$3 .numJogadores = parcel$$4 .readInt();
            pelada$$3 .ordemChegadaSemSorteio = parcel$$4 .readInt();
            pelada$$3 .formatoData = parcel$$4 .readString();
            pelada$$3 .id = parcel$$4 .readInt();
            pelada$$3 .contabilizaGolContra = parcel$$4 .readInt();
            pelada$$3 .duracaoTempo = parcel$$4 .readInt();
            pelada$$3 .limiteGolsEquipe = parcel$$4 .readInt();
            // Stores the object under the id taken from the parcel, so later back-references to
            // that id return this same instance.
            identityMap$$1 .put(identity$$1, pelada$$3);
            return pelada$$3;
        }
    }

}

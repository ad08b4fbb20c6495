/*
 * Lets a Peladeiro travel through an Android Parcel, in the same way as Pelada$$Parcelable.
 * writeToParcel and CREATOR.createFromParcel call the static write and read, each with a new
 * IdentityCollection. write puts an identity int first and then 25 field values (17 ints, 7
 * strings and the birth date as a Serializable). read must take them back in exactly that order,
 * so any change to one list needs the same change to the other. An object already written with the
 * same map is sent as its identity int alone.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Peladeiro$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.Peladeiro>
{

    /**
     * The wrapped Peladeiro, which getParcel returns and writeToParcel serializes.
     */
    private br.com.dorvetia.negocio.entidade.Peladeiro peladeiro$$0;

    /**
     * Android looks up this public static CREATOR field to rebuild the wrapper when it reads a
     * parcel.
     */
    public static final Parcelable.Creator<Peladeiro$$Parcelable> CREATOR = new Parcelable.Creator<Peladeiro$$Parcelable>() {


        @Override
        public Peladeiro$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection per parcel limits id resolution to the objects of that
            // parcel.
            return new Peladeiro$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public Peladeiro$$Parcelable[] newArray(int size) {
            return new Peladeiro$$Parcelable[size] ;
        }

    }
    ;

    public Peladeiro$$Parcelable(br.com.dorvetia.negocio.entidade.Peladeiro peladeiro$$2) {
        this.peladeiro$$0 = peladeiro$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh map per write, so this Peladeiro's numbering does not depend on earlier parcels.
        write(peladeiro$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.Peladeiro peladeiro$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the instance is not yet known to this map, so the full field list must follow.
        int identity$$0 = identityMap$$0 .getKey(peladeiro$$1);
        if (identity$$0 != -1) {
            // A repeated instance costs one int; read returns the object it already rebuilt for
            // this id.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The id returned by put is written first. The field order below (ativo, mensalista,
            // qtdVitoria, …) does not match the declaration order in Peladeiro, but it must match
            // read.
            parcel$$1 .writeInt(identityMap$$0 .put(peladeiro$$1));
            parcel$$1 .writeInt(peladeiro$$1 .ativo);
            parcel$$1 .writeInt(peladeiro$$1 .mensalista);
            parcel$$1 .writeInt(peladeiro$$1 .qtdVitoria);
            parcel$$1 .writeInt(peladeiro$$1 .qtdDerrota);
            parcel$$1 .writeInt(peladeiro$$1 .qtdGol);
            parcel$$1 .writeInt(peladeiro$$1 .nivelTecnico);
            parcel$$1 .writeInt(peladeiro$$1 .qtdEmpate);
            parcel$$1 .writeString(peladeiro$$1 .celular);
            parcel$$1 .writeInt(peladeiro$$1 .numCamisa);
            parcel$$1 .writeInt(peladeiro$$1 .id);
            parcel$$1 .writeString(peladeiro$$1 .posicao2);
            // The birth date is written as a Serializable because there is no plain Parcel write
            // for Date. read casts it back at the same position.
            parcel$$1 .writeSerializable(peladeiro$$1 .dataNascimento);
            parcel$$1 .writeString(peladeiro$$1 .posicao3);
            parcel$$1 .writeString(peladeiro$$1 .email);
            parcel$$1 .writeString(peladeiro$$1 .posicao1);
            parcel$$1 .writeInt(peladeiro$$1 .qtdCartaoAmarelo);
            parcel$$1 .writeInt(peladeiro$$1 .melhorPe);
            parcel$$1 .writeString(peladeiro$$1 .nome);
            parcel$$1 .writeInt(peladeiro$$1 .qtdPartida);
            parcel$$1 .writeInt(peladeiro$$1 .qtdPontos);
            parcel$$1 .writeInt(peladeiro$$1 .qtdCartaoVermelho);
            parcel$$1 .writeInt(peladeiro$$1 .idPelada);
            parcel$$1 .writeString(peladeiro$$1 .caminhoFoto);
            parcel$$1 .writeInt(peladeiro$$1 .qtdAssistencia);
            parcel$$1 .writeInt(peladeiro$$1 .qtdSubstituicao);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of these fields carries a file descriptor.
        return  0;
    }

    @Override
    public br.com.dorvetia.negocio.entidade.Peladeiro getParcel() {
        return peladeiro$$0;
    }

    public static br.com.dorvetia.negocio.entidade.Peladeiro read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        // The first int is always the identity id that write put in front.
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // An id that is reserved but not yet filled refers to an object still under
            // construction, so reading stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1 .get(identity$$1);
        } else {
            // The empty Peladeiro is stored under a reserved key before its fields are read. The
            // no-arg constructor's defaults (ativo 1, nivelTecnico 3, empty strings) are all
            // overwritten below.
            int key$$0 = identityMap$$1 .reserve();
            br.com.dorvetia.negocio.entidade.Peladeiro peladeiro$$3 = new br.com.dorvetia.negocio.entidade.Peladeiro();
            identityMap$$1 .put(key$$0, peladeiro$$3);
            peladeiro$$3 .ativo = parcel$$4 .readInt();
            peladeiro$$3 .mensalista = parcel$$4 .readInt();
            peladeiro$$3 .qtdVitoria = parcel$$4 .readInt();
            peladeiro$$3 .qtdDerrota = parcel$$4 .readInt();
            peladeiro$$3 .qtdGol = parcel$$4 .readInt();
            peladeiro$$3 .nivelTecnico = parcel$$4 .readInt();
            peladeiro$$3 .qtdEmpate = parcel$$4 .readInt();
            peladeiro$$3 .celular = parcel$$4 .readString();
            peladeiro$$3 .numCamisa = parcel$$4 .readInt();
            peladeiro$$3 .id = parcel$$4 .readInt();
            peladeiro$$3 .posicao2 = parcel$$4 .readString();
            // The cast to Date relies on write having put a Date at this same position. Any other
            // object there would raise ClassCastException.
            peladeiro$$3 .dataNascimento = ((java.util.Date)parcel$$4 .readSerializable());
            peladeiro$$3 .posicao3 = parcel$$4 .readString();
            peladeiro$$3 .email = parcel$$4 .readString();
            peladeiro$$3 .posicao1 = parcel$$4 .readString();
            peladeiro$$3 .qtdCartaoAmarelo = parcel$$4 .readInt();
            peladeiro$$3 .melhorPe = parcel$$4 .readInt();
            peladeiro$$3 .nome = parcel$$4 .readString();
            peladeiro$$3 .qtdPartida = parcel$$4 .readInt();
            peladeiro$$3 .qtdPontos = parcel$$4 .readInt();
            peladeiro$$3 .qtdCartaoVermelho = parcel$$4 .readInt();
            peladeiro$$3 .idPelada = parcel$$4 .readInt();
            peladeiro$$3 .caminhoFoto = parcel$$4 .readString();
            peladeiro$$3 .qtdAssistencia = parcel$$4 .readInt();
            peladeiro$$3 .qtdSubstituicao = parcel$$4 .readInt();
            // Registers the object under the id read from the parcel, so later back-references to
            // that id return this same instance.
            identityMap$$1 .put(identity$$1, peladeiro$$3);
            return peladeiro$$3;
        }
    }

}

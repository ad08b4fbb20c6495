/*
 * Copies a Time into an Android Parcel and back, field by field, for passing between Android
 * components. Parceler's IdentityCollection maps each instance to an integer key, so a repeat
 * within one pass is sent as that key alone. writeToParcel and createFromParcel start a fresh
 * collection and call the static write and read. Those two methods must keep the same field order
 * and types, since nothing in the parcel marks where one field ends.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Time$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.Time>
{

    /**
     * The wrapped Time, as given to the constructor or rebuilt by createFromParcel.
     */
    private br.com.dorvetia.negocio.entidade.Time time$$0;
    public final static Parcelable.Creator<br.com.dorvetia.negocio.entidade.Time$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.Time$$Parcelable>() {


        public br.com.dorvetia.negocio.entidade.Time$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.Time$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public br.com.dorvetia.negocio.entidade.Time$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.Time$$Parcelable[size] ;
        }

    }
    ;

    public Time$$Parcelable(br.com.dorvetia.negocio.entidade.Time time$$2) {
        time$$0 = time$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // The collection is new for each call, so repeats are only detected inside this single
        // write.
        write(time$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.Time time$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap) {
        // -1 means this Time has not been written through this collection yet. A repeat writes
        // just its key. The first write emits the key plus 14 field values, 12 ints and 2 strings.
        int key = identityMap .getKey(time$$1);
        if (key != -1) {
            parcel$$1 .writeInt(key);
        } else {
            // The freshly assigned key goes first so read can look it up before the fields.
            parcel$$1 .writeInt(identityMap .put(time$$1));
            parcel$$1 .writeInt(time$$1 .qtdEmpates);
            parcel$$1 .writeInt(time$$1 .ativo);
            parcel$$1 .writeInt(time$$1 .bgImagem);
            parcel$$1 .writeInt(time$$1 .timeId);
            parcel$$1 .writeInt(time$$1 .qtdDerrotas);
            parcel$$1 .writeInt(time$$1 .peladaId);
            parcel$$1 .writeString(time$$1 .imagem);
            parcel$$1 .writeInt(time$$1 .qtdPontos);
            parcel$$1 .writeInt(time$$1 .camisaId);
            parcel$$1 .writeInt(time$$1 .qtdPartidas);
            parcel$$1 .writeString(time$$1 .descricao);
            parcel$$1 .writeInt(time$$1 .qtdGolsPro);
            parcel$$1 .writeInt(time$$1 .qtdVitorias);
            parcel$$1 .writeInt(time$$1 .qtdGolsContra);
        }
    }

    public int describeContents() {
        return  0;
    }

    public br.com.dorvetia.negocio.entidade.Time getParcel() {
        return time$$0;
    }

    public static br.com.dorvetia.negocio.entidade.Time read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap) {
        int id = parcel$$2 .readInt();
        // An already-complete key returns the shared instance. A key that is still reserved means
        // the object is mid-construction, and reading stops with ParcelerRuntimeException.
        if (identityMap .containsKey(id)) {
            if (identityMap .isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(id);
        } else {
            // The instance is registered before its fields are read and again under the parcel's
            // key once finished.
            int reservation$$0 = identityMap .reserve();
            br.com.dorvetia.negocio.entidade.Time time$$3 = new br.com.dorvetia.negocio.entidade.Time();
            identityMap .put(reservation$$0, time$$3);
            // Order here must mirror write, starting with qtdEmpates and ending with
            // qtdGolsContra.
            time$$3 .qtdEmpates = parcel$$2 .readInt();
            time$$3 .ativo = parcel$$2 .readInt();
            time$$3 .bgImagem = parcel$$2 .readInt();
            time$$3 .timeId = parcel$$2 .readInt();
            time$$3 .qtdDerrotas = parcel$$2 .readInt();
            time$$3 .peladaId = parcel$$2 .readInt();
            time$$3 .imagem = parcel$$2 .readString();
            time$$3 .qtdPontos = parcel$$2 .readInt();
            time$$3 .camisaId = parcel$$2 .readInt();
            time$$3 .qtdPartidas = parcel$$2 .readInt();
            time$$3 .descricao = parcel$$2 .readString();
            time$$3 .qtdGolsPro = parcel$$2 .readInt();
            time$$3 .qtdVitorias = parcel$$2 .readInt();
            time$$3 .qtdGolsContra = parcel$$2 .readInt();
            identityMap .put(id, time$$3);
            return time$$3;
        }
    }

}

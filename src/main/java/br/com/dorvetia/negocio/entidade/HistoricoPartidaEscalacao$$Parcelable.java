/*
 * Wraps a HistoricoPartidaEscalacao so Android can pass it in a Parcel, writing its seven fields
 * in a fixed order and reading them back in that same order. writeToParcel and
 * CREATOR.createFromParcel each start a fresh IdentityCollection and hand off to the static write
 * and read methods, which can also be called with a collection that is already in use. The
 * collection maps each instance to an int id. The first time an object is seen, its id and fields
 * are written; after that, only its id is written, so an object referenced twice comes back as a
 * single instance.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HistoricoPartidaEscalacao$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao> {

    /**
     * The wrapped entity, set once by the constructor and handed back by getParcel.
     */
    private br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao historicoPartidaEscalacao$$0;

    public HistoricoPartidaEscalacao$$Parcelable(br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao historicoPartidaEscalacao$$2) {
        historicoPartidaEscalacao$$0 = historicoPartidaEscalacao$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(historicoPartidaEscalacao$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao historicoPartidaEscalacao$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(historicoPartidaEscalacao$$1);
        // Any value other than -1 means this instance was already written during this pass. Only
        // its id goes out, and read turns that id back into the earlier object.
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the new id that read later uses as the key. The field writes below must
            // keep the same order and types as the reads in read, or every value after the first
            // mismatch is misread.
            parcel$$1.writeInt(identityMap$$0.put(historicoPartidaEscalacao$$1));
            parcel$$1.writeInt(historicoPartidaEscalacao$$1.peladaId);
            parcel$$1.writeInt(historicoPartidaEscalacao$$1.peladeiroId);
            parcel$$1.writeString(historicoPartidaEscalacao$$1.caminhoFoto);
            parcel$$1.writeString(historicoPartidaEscalacao$$1.nome);
            parcel$$1.writeInt(historicoPartidaEscalacao$$1.peladeiroSubstId);
            parcel$$1.writeInt(historicoPartidaEscalacao$$1.time);
            parcel$$1.writeLong(historicoPartidaEscalacao$$1.dataHora);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao getParcel() {
        return historicoPartidaEscalacao$$0;
    }

    public static final Creator<br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable>() {
        @Override
        public br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao$$Parcelable[size];
        }
    };

    public static br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An id already in the map is either a finished object, which is returned as the same
        // instance, or a slot still reserved by an object being built, which signals a loop that
        // reading cannot resolve.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1.get(identity$$1);
        }
        // The slot is reserved and filled before any field is read, so a nested reference back to
        // this object during reading finds it in the map.
        int key$$0 = identityMap$$1.reserve();
        br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao historicoPartidaEscalacao$$4 = new br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao();
        identityMap$$1.put(key$$0, historicoPartidaEscalacao$$4);
        historicoPartidaEscalacao$$4.peladaId = parcel$$2.readInt();
        historicoPartidaEscalacao$$4.peladeiroId = parcel$$2.readInt();
        historicoPartidaEscalacao$$4.caminhoFoto = parcel$$2.readString();
        historicoPartidaEscalacao$$4.nome = parcel$$2.readString();
        historicoPartidaEscalacao$$4.peladeiroSubstId = parcel$$2.readInt();
        historicoPartidaEscalacao$$4.time = parcel$$2.readInt();
        historicoPartidaEscalacao$$4.dataHora = parcel$$2.readLong();
        // Also stored under the id read from the parcel, because that is the key any later
        // back-reference in the same parcel carries.
        identityMap$$1.put(identity$$1, historicoPartidaEscalacao$$4);
        return historicoPartidaEscalacao$$4;
    }
}

/*
 * Lets an OrdemPeladeiro cross an Android Parcel boundary by writing its ten fields in one fixed
 * order and rebuilding a fresh instance from them in the same order. The static write and read
 * methods carry an IdentityCollection that numbers each object. A repeat object is sent as its
 * number only, and on reading that number maps back to the one instance already built.
 * writeToParcel and CREATOR each create a new collection, so numbering starts over for every
 * top-level transfer.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrdemPeladeiro$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.OrdemPeladeiro> {

    private br.com.dorvetia.negocio.entidade.OrdemPeladeiro ordemPeladeiro$$0;

    public OrdemPeladeiro$$Parcelable(br.com.dorvetia.negocio.entidade.OrdemPeladeiro ordemPeladeiro$$2) {
        ordemPeladeiro$$0 = ordemPeladeiro$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(ordemPeladeiro$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.OrdemPeladeiro ordemPeladeiro$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means the object has not been written yet in this pass. A repeat writes just its
        // number and none of its fields.
        int identity$$0 = identityMap$$0.getKey(ordemPeladeiro$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The ten writes after the new id define the layout. Adding, removing or reordering a
            // field here without the matching change in read shifts every later value.
            parcel$$1.writeInt(identityMap$$0.put(ordemPeladeiro$$1));
            parcel$$1.writeInt(ordemPeladeiro$$1.nivelTecnico);
            parcel$$1.writeInt(ordemPeladeiro$$1.peladaId);
            parcel$$1.writeInt(ordemPeladeiro$$1.peladeiroId);
            parcel$$1.writeInt(ordemPeladeiro$$1.ordem);
            parcel$$1.writeString(ordemPeladeiro$$1.caminhoFoto);
            parcel$$1.writeString(ordemPeladeiro$$1.nome);
            parcel$$1.writeLong(ordemPeladeiro$$1.dataHoraChegada);
            parcel$$1.writeString(ordemPeladeiro$$1.posicao2);
            parcel$$1.writeString(ordemPeladeiro$$1.posicao3);
            parcel$$1.writeString(ordemPeladeiro$$1.posicao1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public br.com.dorvetia.negocio.entidade.OrdemPeladeiro getParcel() {
        return ordemPeladeiro$$0;
    }

    public static final Creator<br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable>() {
        @Override
        public br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.OrdemPeladeiro$$Parcelable[size];
        }
    };

    public static br.com.dorvetia.negocio.entidade.OrdemPeladeiro read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // An id already mapped is returned as the existing instance, unless its slot is only
        // reserved. A reserved slot means the object is still being filled, so the loop is
        // reported with an exception.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1.get(identity$$1);
        }
        // Reserving and registering the empty instance first is what lets a later reference to it
        // be recognised during reading.
        int key$$0 = identityMap$$1.reserve();
        br.com.dorvetia.negocio.entidade.OrdemPeladeiro ordemPeladeiro$$4 = new br.com.dorvetia.negocio.entidade.OrdemPeladeiro();
        identityMap$$1.put(key$$0, ordemPeladeiro$$4);
        ordemPeladeiro$$4.nivelTecnico = parcel$$2.readInt();
        ordemPeladeiro$$4.peladaId = parcel$$2.readInt();
        ordemPeladeiro$$4.peladeiroId = parcel$$2.readInt();
        ordemPeladeiro$$4.ordem = parcel$$2.readInt();
        ordemPeladeiro$$4.caminhoFoto = parcel$$2.readString();
        ordemPeladeiro$$4.nome = parcel$$2.readString();
        ordemPeladeiro$$4.dataHoraChegada = parcel$$2.readLong();
        ordemPeladeiro$$4.posicao2 = parcel$$2.readString();
        ordemPeladeiro$$4.posicao3 = parcel$$2.readString();
        ordemPeladeiro$$4.posicao1 = parcel$$2.readString();
        // Also mapped under the id read at the start, so references to it later in the same parcel
        // return this instance.
        identityMap$$1.put(identity$$1, ordemPeladeiro$$4);
        return ordemPeladeiro$$4;
    }
}

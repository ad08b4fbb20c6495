package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper for Categoria; the field order in write and read is the wire format, so it must
 * stay identical in both methods.
 */
public class Categoria$$Parcelable
    implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.Categoria>
{

    private br.com.dorvetia.negocio.entidade.Categoria categoria$$0;
    public final static Parcelable.Creator<br.com.dorvetia.negocio.entidade.Categoria$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.Categoria$$Parcelable>() {


        public br.com.dorvetia.negocio.entidade.Categoria$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.Categoria$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public br.com.dorvetia.negocio.entidade.Categoria$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.Categoria$$Parcelable[size] ;
        }

    }
    ;

    public Categoria$$Parcelable(br.com.dorvetia.negocio.entidade.Categoria categoria$$2) {
        categoria$$0 = categoria$$2;
    }

    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        write(categoria$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An instance seen before in this parcel is written as its key only; otherwise the new key
     * comes first, followed by the 5 fields.
     */
    public static void write(br.com.dorvetia.negocio.entidade.Categoria categoria$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap) {
        int key = identityMap .getKey(categoria$$1);
        if (key != -1) {
            parcel$$1 .writeInt(key);
        } else {
            parcel$$1 .writeInt(identityMap .put(categoria$$1));
            parcel$$1 .writeInt(categoria$$1 .peladaId);
            parcel$$1 .writeInt(categoria$$1 .categoriaId);
            parcel$$1 .writeString(categoria$$1 .descricao);
            parcel$$1 .writeInt(categoria$$1 .tipo);
            parcel$$1 .writeInt(categoria$$1 .mensalidade);
        }
    }

    public int describeContents() {
        return  0;
    }

    public br.com.dorvetia.negocio.entidade.Categoria getParcel() {
        return categoria$$0;
    }

    /**
     * Unknown keys build a new Categoria; known keys return the cached instance, unless it is
     * still reserved, which means a loop.
     */
    public static br.com.dorvetia.negocio.entidade.Categoria read(android.os.Parcel parcel$$2, org.parceler.IdentityCollection identityMap) {
        int id = parcel$$2 .readInt();
        if (identityMap .containsKey(id)) {
            if (identityMap .isReserved(id)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap .get(id);
        } else {
            // Reserving before the fields are read gives self-references a target while the object
            // is being filled in.
            int reservation$$0 = identityMap .reserve();
            br.com.dorvetia.negocio.entidade.Categoria categoria$$3 = new br.com.dorvetia.negocio.entidade.Categoria();
            identityMap .put(reservation$$0, categoria$$3);
            categoria$$3 .peladaId = parcel$$2 .readInt();
            categoria$$3 .categoriaId = parcel$$2 .readInt();
            categoria$$3 .descricao = parcel$$2 .readString();
            categoria$$3 .tipo = parcel$$2 .readInt();
            categoria$$3 .mensalidade = parcel$$2 .readInt();
            // The object is keyed by the stream id as well, so a later key-only entry with that id
            // maps back to this instance.
            identityMap .put(id, categoria$$3);
            return categoria$$3;
        }
    }

}

/*
 * Wraps a LancamentoFinanceiro so it can travel in an Android Parcel: write emits its eleven
 * fields in a fixed sequence, and read rebuilds a new instance by consuming them in the same
 * sequence. Each top-level call from writeToParcel or createFromParcel uses a new
 * IdentityCollection, which gives every object an int id. An object already written in the same
 * pass is emitted as its id alone. read reserves a slot before filling fields and rejects an id
 * whose slot is still reserved, which stops a self-referencing object from being rebuilt
 * endlessly.
 */
package br.com.dorvetia.negocio.entidade;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LancamentoFinanceiro$$Parcelable implements Parcelable, ParcelWrapper<br.com.dorvetia.negocio.entidade.LancamentoFinanceiro> {

    private br.com.dorvetia.negocio.entidade.LancamentoFinanceiro lancamentoFinanceiro$$0;

    public LancamentoFinanceiro$$Parcelable(br.com.dorvetia.negocio.entidade.LancamentoFinanceiro lancamentoFinanceiro$$2) {
        lancamentoFinanceiro$$0 = lancamentoFinanceiro$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(lancamentoFinanceiro$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(br.com.dorvetia.negocio.entidade.LancamentoFinanceiro lancamentoFinanceiro$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an object not yet written in this pass. Any other value is its
        // earlier id, which is written on its own.
        int identity$$0 = identityMap$$0.getKey(lancamentoFinanceiro$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(lancamentoFinanceiro$$1));
            // data is a Date, so it goes through writeSerializable and read casts it back to Date.
            // The rest of the sequence (string, long, two ints, double, three strings, two ints)
            // must match read exactly.
            parcel$$1.writeSerializable(lancamentoFinanceiro$$1.data);
            parcel$$1.writeString(lancamentoFinanceiro$$1.descricaoCategoria);
            parcel$$1.writeLong(lancamentoFinanceiro$$1.dataHoraLanc);
            parcel$$1.writeInt(lancamentoFinanceiro$$1.peladaId);
            parcel$$1.writeInt(lancamentoFinanceiro$$1.peladeiroId);
            parcel$$1.writeDouble(lancamentoFinanceiro$$1.valor);
            parcel$$1.writeString(lancamentoFinanceiro$$1.caminhoFoto);
            parcel$$1.writeString(lancamentoFinanceiro$$1.nomePeladeiro);
            parcel$$1.writeString(lancamentoFinanceiro$$1.descricao);
            parcel$$1.writeInt(lancamentoFinanceiro$$1.status);
            parcel$$1.writeInt(lancamentoFinanceiro$$1.categoriaId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public br.com.dorvetia.negocio.entidade.LancamentoFinanceiro getParcel() {
        return lancamentoFinanceiro$$0;
    }

    public static final Creator<br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable> CREATOR = new Creator<br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable>() {
        @Override
        public br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable[] newArray(int size) {
            return new br.com.dorvetia.negocio.entidade.LancamentoFinanceiro$$Parcelable[size];
        }
    };

    public static br.com.dorvetia.negocio.entidade.LancamentoFinanceiro read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2.readInt();
        // A known id either resolves to the instance already rebuilt, or is still reserved,
        // meaning the object is referring to itself while under construction, and reading stops
        // with ParcelerRuntimeException.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identityMap$$1.get(identity$$1);
        }
        // The slot is reserved and the empty object registered before any field is consumed, so a
        // back-reference met while reading fields is detected rather than followed.
        int key$$0 = identityMap$$1.reserve();
        br.com.dorvetia.negocio.entidade.LancamentoFinanceiro lancamentoFinanceiro$$4 = new br.com.dorvetia.negocio.entidade.LancamentoFinanceiro();
        identityMap$$1.put(key$$0, lancamentoFinanceiro$$4);
        lancamentoFinanceiro$$4.data = (Date) parcel$$2.readSerializable();
        lancamentoFinanceiro$$4.descricaoCategoria = parcel$$2.readString();
        lancamentoFinanceiro$$4.dataHoraLanc = parcel$$2.readLong();
        lancamentoFinanceiro$$4.peladaId = parcel$$2.readInt();
        lancamentoFinanceiro$$4.peladeiroId = parcel$$2.readInt();
        lancamentoFinanceiro$$4.valor = parcel$$2.readDouble();
        lancamentoFinanceiro$$4.caminhoFoto = parcel$$2.readString();
        lancamentoFinanceiro$$4.nomePeladeiro = parcel$$2.readString();
        lancamentoFinanceiro$$4.descricao = parcel$$2.readString();
        lancamentoFinanceiro$$4.status = parcel$$2.readInt();
        lancamentoFinanceiro$$4.categoriaId = parcel$$2.readInt();
        // Registered again under the id taken from the parcel, which is what later references in
        // this parcel will carry.
        identityMap$$1.put(identity$$1, lancamentoFinanceiro$$4);
        return lancamentoFinanceiro$$4;
    }
}

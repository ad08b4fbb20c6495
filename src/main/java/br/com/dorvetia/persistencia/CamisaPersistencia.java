package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.Camisa;
import br.com.dorvetia.persistencia.repositorio.CamisaModelDB;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;

/** Camisa persistencia */
public class CamisaPersistencia {
    
    /**
     * Helper that opens the database; every method below gets a connection from it and closes it
     * before returning.
     */
    private DatabaseCreate db;
    
    /**
     * Only builds the helper; no connection is opened until a method runs.
     */
    public CamisaPersistencia(Context context) {
        db = new DatabaseCreate(context);
    }
    
    // INSERT
    public void inserir(Camisa obj){
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // The id is written by the caller, so inserting an id that already exists makes
        // insertOrThrow throw instead of returning -1.
        values.put("camisa_id", obj.getCamisaId());
        values.put("bg_imagem", obj.getBgImagem());
        values.put("imagem", obj.getImagem());
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        try {
            // Inserindo o ContentValues no database
            database.insertOrThrow("tb_camisas", "", values);
        } finally {
            // Fecando o database
            database.close();
        }
        
    }
    
    // UPDATE
    public void atualizar(Camisa obj){
        // The id only picks the row to change; the camisa_id column itself is never updated.
        int idObj = obj.getCamisaId();
        
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // The id goes in as a bound argument for the "=?" placeholder, not as text in the clause.
        String[] whereArgs = { String.valueOf(idObj) };
        // Only the two image columns are rewritten. An id with no matching row changes nothing and
        // raises no error.
        values.put("bg_imagem", obj.getBgImagem());
        values.put("imagem", obj.getImagem());
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Atualizando
        database.update("tb_camisas", values, ("camisa_id" +"=?"), whereArgs);
        // Fecando o database
        database.close();
        
    }
    
    // DELETE
    public void deletar(int idObj){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Deletando
        database.delete("tb_camisas", ("camisa_id" +"="+ String.valueOf(idObj)), null);
        // Fecando o database
        database.close();
    }
    
    // SELECT
    public Camisa pesquisar(int idObj){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Pesquisando
        Cursor cursor = database.query("tb_camisas", CamisaModelDB.COLUNAS, ("camisa_id" +"="+ String.valueOf(idObj)), null, null, null, null);
        
        // Stays null when no row has this id, so callers must check for null.
        Camisa obj = null;
        // Mapeando do cursor para o objeto
        if(cursor.getCount() > 0){
            
            // Posicionando o cursor no primeiro item
            cursor.moveToFirst();
            
            // Pegando o registro
            obj = new Camisa(cursor.getInt( cursor.getColumnIndexOrThrow("camisa_id") ),
                             cursor.getInt( cursor.getColumnIndexOrThrow("bg_imagem") ),
                             cursor.getString( cursor.getColumnIndexOrThrow("imagem") ));
        }
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        // Retornando o objeto
        return obj;
    }
    
    // SELECT
    public List<Camisa> pesquisar(){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Pesquisando
        Cursor cursor = database.query("tb_camisas", CamisaModelDB.COLUNAS, null, null, null, null, null);
        
        // Returned even when the table is empty, so callers get an empty list rather than null.
        // Rows come in whatever order the query returns.
        List<Camisa> lista = new ArrayList<Camisa>();
        // Mapeando do cursor para o objeto
        // Percorrendo todos os registros do cursor
        while(cursor.moveToNext()){
            // Criando o objeto
            Camisa obj = new Camisa(cursor.getInt( cursor.getColumnIndexOrThrow("camisa_id") ),
                                    cursor.getInt( cursor.getColumnIndexOrThrow("bg_imagem") ),
                                    cursor.getString( cursor.getColumnIndexOrThrow("imagem") ));
            // adicionando o objeto na lista de objetos
            lista.add(obj);
        }
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        // Retornando a lista de objetos
        return lista;
    }
    
}

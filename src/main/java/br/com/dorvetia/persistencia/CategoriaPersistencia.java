package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.persistencia.repositorio.CategoriaModelDB;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Categoria persistencia */
public class CategoriaPersistencia {
    
    /**
     * Helper that opens the database; each method takes a connection and closes it itself.
     */
    private DatabaseCreate db;
    
    /**
     * Only builds the helper; no connection is opened here.
     */
    public CategoriaPersistencia(Context context) {
        db = new DatabaseCreate(context);
    }
    
    // INSERT
    public void inserir(Categoria obj){
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // categoria_id is not put, so its value is left to the table definition.
        values.put("pelada_id", obj.getPeladaId());
        values.put("descricao", obj.getDescricao());
        // mensalidade is set only on insert. atualizar never changes it, so the flag read by
        // getMensalidade stays as first saved.
        values.put("mensalidade", obj.getMensalidade());
        values.put("tipo", obj.getTipo());
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Inserindo o ContentValues no database
        database.insertOrThrow("tb_categorias", "", values);
        // Fecando o database
        database.close();
    }
    
    // UPDATE
    public void atualizar(Categoria obj){
        // Together with the category id, this forms the key of the row to update. Both must match.
        int idPelada = obj.getPeladaId();
        int idCategoria = obj.getCategoriaId();
        
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // The order must follow the placeholders: pelada_id first, then categoria_id.
        String[] whereArgs = { String.valueOf(idPelada),
                               String.valueOf(idCategoria) };
        // Only descricao and tipo are rewritten; pelada_id, categoria_id and mensalidade keep
        // their stored values.
        values.put("descricao", obj.getDescricao());
        values.put("tipo", obj.getTipo());
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Atualizando
        database.update("tb_categorias", values, ("pelada_id" +"=? AND "+ "categoria_id" +"=?"), whereArgs);
        // Fecando o database
        database.close();
    }
    
    // DELETE
    public void deletar(int idPelada, int idCategoria){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Deletando
        database.delete("tb_categorias", ("pelada_id" +"="+ String.valueOf(idPelada) +" AND "+ "categoria_id" +"="+ String.valueOf(idCategoria)), null);
        // Fecando o database
        database.close();
    }
    
    // SELECT
    public Categoria pesquisar(int idPelada, int idCategoria){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Pesquisando
        Cursor cursor = database.query("tb_categorias", CategoriaModelDB.COLUNAS, ("pelada_id" +"="+ String.valueOf(idPelada) +" AND "+ "categoria_id" +"="+ String.valueOf(idCategoria)), null, null, null, null);
        
        // Stays null when no row matches both ids.
        Categoria obj = null;
        // Mapeando do cursor para o objeto
        if(cursor.getCount() > 0){
            
            // Posicionando o cursor no primeiro item
            cursor.moveToFirst();
            
            // Pegando o registro
            obj = new Categoria(cursor.getInt( cursor.getColumnIndexOrThrow("pelada_id") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("categoria_id") ),
                                cursor.getString( cursor.getColumnIndexOrThrow("descricao") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("tipo") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("mensalidade") ));
        }
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        // Retornando o objeto
        return obj;
    }
    
    // SELECT
    public List<Categoria> pesquisar(int idPelada, int tipoCategoria, String nomeCategoria){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Montando as condições
        String where = ("pelada_id" +"="+ String.valueOf(idPelada));
        // A negative tipoCategoria means no filter by tipo. For example, -1 lists every tipo of
        // the pelada, while 0 filters on tipo 0.
        if(tipoCategoria >= 0){
            where += " AND "+ "tipo" +"="+ String.valueOf(tipoCategoria);
        }
        // Stays null when there is no name filter, because the where clause then has no "?" to
        // bind.
        String[] whereArgs = null;
        // An empty name means no name filter. A null name throws here, so callers pass "" instead.
        if(!nomeCategoria.equals("")){
            where += " AND UPPER("+ "descricao" +") LIKE ?";
            // Makes a case-insensitive prefix match. For example, "ab" becomes "AB%" and matches a
            // descricao of "Abono". Both sides are upper-cased, one by SQLite UPPER and one by the
            // default locale. A "%" or "_" typed in the name also acts as a wildcard.
            whereArgs = new String[]{ nomeCategoria.toUpperCase(Locale.getDefault()) +"%" };
        }
        // Pesquisando
        Cursor cursor = database.query("tb_categorias", CategoriaModelDB.COLUNAS, where, whereArgs, null, null, null);
        // An empty list, not null, when nothing matches.
        List<Categoria> lista = new ArrayList<Categoria>();
        // Mapeando do cursor para o objeto
        // Percorrendo todos os registros do cursor
        while(cursor.moveToNext()){
            // Criando o objeto
            Categoria obj = new Categoria(cursor.getInt( cursor.getColumnIndexOrThrow("pelada_id") ),
                                          cursor.getInt( cursor.getColumnIndexOrThrow("categoria_id") ),
                                          cursor.getString( cursor.getColumnIndexOrThrow("descricao") ),
                                          cursor.getInt( cursor.getColumnIndexOrThrow("tipo") ),
                                          cursor.getInt( cursor.getColumnIndexOrThrow("mensalidade") ));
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
    
    // SELECT - Retorna a categoria de Mensalidade
    public Categoria getMensalidade(int idPelada){
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Pesquisando
        Cursor cursor = database.query("tb_categorias", CategoriaModelDB.COLUNAS, ("pelada_id" +"="+ String.valueOf(idPelada) +" AND "+ "mensalidade" +"= 1"), null, null, null, null);
        
        // Stays null when the pelada has no category with mensalidade = 1. If several have it,
        // only the first row returned is used.
        Categoria obj = null;
        // Mapeando do cursor para o objeto
        if(cursor.getCount() > 0){
            
            // Posicionando o cursor no primeiro item
            cursor.moveToFirst();
            
            // Pegando o registro
            obj = new Categoria(cursor.getInt( cursor.getColumnIndexOrThrow("pelada_id") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("categoria_id") ),
                                cursor.getString( cursor.getColumnIndexOrThrow("descricao") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("tipo") ),
                                cursor.getInt( cursor.getColumnIndexOrThrow("mensalidade") ));
        }
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        // Retornando o objeto
        return obj;
    }
}

package br.com.dorvetia.persistencia.repositorio;

/**
 * Define a estrutura da tabela de 
 * armazenamento dos valores para pagament
 * de mensalidade
 * 
 */
public class CategoriaModelDB {
	
	public final static String TABLE_NAME = "tb_categorias";
	public final static String COL_CATEGORIA_ID = "categoria_id";
	public final static String COL_PELADA_ID = "pelada_id";
	public final static String COL_DESCRICAO = "descricao";
	public final static String COL_MENSALIDADE = "mensalidade";
	public final static String COL_TIPO = "tipo";
	
	/**
	 * Same order as the tb_categorias columns; descricao, mensalidade and tipo are all NOT NULL
	 * there.
	 */
	public static final String[] COLUNAS = {
		COL_CATEGORIA_ID,
		COL_PELADA_ID,
		COL_DESCRICAO,
		COL_MENSALIDADE,
		COL_TIPO
	};
}

package br.com.dorvetia.persistencia.repositorio;

/**
 * Define a estrutura da tabela de armazenamento
 * das imagens da camisa
 */
public class CamisaModelDB {
	
	/**
	 * Same column order as tb_camisas in DatabaseCreate; bg_imagem is stored as INTEGER and imagem
	 * as TEXT.
	 */
	public final static String TABLE_NAME = "tb_camisas";
	public final static String COL_CAMISA_ID = "camisa_id";
	public final static String COL_BG_IMAGEM = "bg_imagem";
	public final static String COL_IMAGEM = "imagem";
	
	
	public static final String[] COLUNAS = {
		COL_CAMISA_ID,
		COL_BG_IMAGEM,
		COL_IMAGEM
	};
}

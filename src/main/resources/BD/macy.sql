-- Schéma de la base macy : chaque objet (DBObject) est rangé sérialisé,
-- avec sa classe, son id, son nom, l'id de son parent, son numéro et son login.
CREATE DATABASE IF NOT EXISTS macy CHARACTER SET utf8mb4;
USE macy;
CREATE TABLE IF NOT EXISTS objet (
	id INT AUTO_INCREMENT PRIMARY KEY,
	classe VARCHAR(100) NOT NULL,
	nom VARCHAR(255) NOT NULL DEFAULT '',
	parent INT NOT NULL DEFAULT 0,
	numero INT NOT NULL DEFAULT 0,
	login VARCHAR(100),
	donnees LONGBLOB NOT NULL,
	INDEX (classe, parent),
	INDEX (classe, login)
);

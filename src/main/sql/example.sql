-- Example database of applicationXmlFiles/example.xml
DROP TABLE IF EXISTS user_role;
DROP TABLE IF EXISTS user;
DROP TABLE IF EXISTS role;
DROP TABLE IF EXISTS company;

CREATE TABLE company (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(100) NOT NULL UNIQUE,
  kind VARCHAR(1) NOT NULL DEFAULT 'C',
  note TEXT,
  employees INT,
  founded DATE,
  created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP,
  active TINYINT(1) NOT NULL DEFAULT 1
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE role (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(50) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  username VARCHAR(50) NOT NULL UNIQUE,
  fullname VARCHAR(100),
  company_id INT,
  tenant VARCHAR(10) NOT NULL,
  FOREIGN KEY (company_id) REFERENCES company (id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE user_role (
  user_id INT NOT NULL,
  role_id INT NOT NULL,
  active TINYINT(1) NOT NULL DEFAULT 1,
  PRIMARY KEY (user_id, role_id),
  FOREIGN KEY (user_id) REFERENCES user (id) ON DELETE CASCADE,
  FOREIGN KEY (role_id) REFERENCES role (id)
) DEFAULT CHARSET=utf8mb4;

INSERT INTO company (name, kind, note, employees, founded, active) VALUES
  ('Acme', 'C', 'First customer', 120, '1999-04-01', 1),
  ('Zlínská strojírna', 'S', NULL, 35, '2005-10-12', 1),
  ('Old Trading', 'S', 'Closed', 3, NULL, 0);

INSERT INTO role (name) VALUES ('Reader'), ('Editor'), ('Administrator');

INSERT INTO user (username, fullname, company_id, tenant) VALUES
  ('alice', 'Alice Nováková', 1, 'main'),
  ('bob', 'Bob Brown', 2, 'main'),
  ('carol', 'Carol of another tenant', 1, 'other');

INSERT INTO user_role (user_id, role_id, active) VALUES (1, 1, 1), (1, 2, 1), (2, 1, 0);
